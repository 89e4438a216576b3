/**
 * Answers true only when Util.isWindows() and Util.is64BitWindows() both hold, the counterpart of
 * the 32-bit check; evaluate casts args[0] and args[1] and wraps the resulting boolean through
 * PrimitiveWrapper.wrap.
 */
public class I4jScript_Internal_108 extends com.install4j.runtime.installer.helper.Script {
	private static final long serialVersionUID = 1L;

	private boolean eval(com.install4j.api.context.InstallerContext installer, com.install4j.api.actions.InstallAction currentAction) throws Exception {
		return (com.install4j.api.Util.isWindows() && com.install4j.api.Util.is64BitWindows());
	}

	protected Object evaluate(Object[] args) throws Exception {
		return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0], (com.install4j.api.actions.InstallAction) args[1]));
	}
}
