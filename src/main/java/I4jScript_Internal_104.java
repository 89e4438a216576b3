/**
 * Answers true unless the "os.name" system property contains "Mac", matched case-sensitively, so
 * "Mac OS X" gives false and "Linux" gives true; evaluate casts args[0] and args[1] to the
 * installer context and screen, then wraps the boolean with PrimitiveWrapper.wrap.
 */
public class I4jScript_Internal_104 extends com.install4j.runtime.installer.helper.Script {
	private static final long serialVersionUID = 1L;

	private boolean eval(com.install4j.api.context.InstallerContext installer, com.install4j.api.screens.InstallerScreen currentScreen) throws Exception {

		String osname = System.getProperty("os.name");
		if (osname.indexOf("Mac")==-1)
		return true;
		else
		return false;
	}

	protected Object evaluate(Object[] args) throws Exception {
		return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0], (com.install4j.api.screens.InstallerScreen) args[1]));
	}
}
