/**
 * Returns the installer's boolean variable "createQuicklaunchIconAction" as read by
 * getBooleanVariable on the context from args[0]; evaluate casts both arguments and wraps that
 * value so it can be returned as an Object.
 */
public class I4jScript_Internal_110 extends com.install4j.runtime.installer.helper.Script {
	private static final long serialVersionUID = 1L;

	private boolean eval(com.install4j.api.context.InstallerContext installer, com.install4j.api.actions.InstallAction currentAction) throws Exception {
		return installer.getBooleanVariable("createQuicklaunchIconAction");
	}

	protected Object evaluate(Object[] args) throws Exception {
		return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0], (com.install4j.api.actions.InstallAction) args[1]));
	}
}
