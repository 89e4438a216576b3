/**
 * Returns false, which skips the action, only when the system property dbvis.fileAssociations is
 * set to something other than true. If the property is absent, the result is true.
 */
public class I4jScript_Internal_9 extends com.install4j.runtime.installer.helper.Script
{
  private static final long serialVersionUID = 1L;

  private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action
  ) throws Exception {
		// Boolean.getBoolean is true only for the text "true" in any letter case, so "false", "no"
		// or an empty value all skip the action.
		if (System.getProperty("dbvis.fileAssociations") != null && !Boolean.getBoolean("dbvis.fileAssociations")) { return false; }
    return true;
  }
  
  protected Object evaluate(Object[] context) throws Exception
  {
    return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)context[0], (com.install4j.api.actions.InstallAction)context[1]));
  }
}
