/**
 * Shows the form component only when Util.isWindows() is true and hides it otherwise; evaluate
 * casts args[0] to args[3] in order to context, component, form environment and checkbox, and
 * always returns null.
 */
public class I4jScript_Internal_105 extends com.install4j.runtime.installer.helper.Script {
	private static final long serialVersionUID = 1L;

	private void eval(com.install4j.api.context.InstallerContext installer, com.install4j.api.formcomponents.FormComponent c, com.install4j.api.formcomponents.FormEnvironment fe, javax.swing.JCheckBox checkBox) throws Exception {
				c.setVisible(com.install4j.api.Util.isWindows());
	}

	protected Object evaluate(Object[] args) throws Exception {
		eval((com.install4j.api.context.InstallerContext) args[0], (com.install4j.api.formcomponents.FormComponent) args[1], (com.install4j.api.formcomponents.FormEnvironment) args[2], (javax.swing.JCheckBox) args[3]);
		return null;
	}
}
