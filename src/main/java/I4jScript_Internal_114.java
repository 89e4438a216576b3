/**
 * Answers true only when running on 64-bit Windows, taking an uninstaller context and uninstall
 * action instead of installer types; evaluate casts args[0] and args[1] accordingly and wraps the
 * boolean result.
 */
public class I4jScript_Internal_114 extends com.install4j.runtime.installer.helper.Script {
	private static final long serialVersionUID = 1L;

	private boolean eval(com.install4j.api.context.UninstallerContext uninstaller, com.install4j.api.actions.UninstallAction currentAction) throws Exception {
				return (com.install4j.api.Util.isWindows() && com.install4j.api.Util.is64BitWindows());
	}

	protected Object evaluate(Object[] args) throws Exception {
		return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.UninstallerContext) args[0], (com.install4j.api.actions.UninstallAction) args[1]));
	}
}
