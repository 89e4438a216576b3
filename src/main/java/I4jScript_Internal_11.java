/**
 * Decides whether an installer action should run. It returns true only when the installer variable
 * executeLauncherAction is true and the installer is not running unattended. evaluate takes the
 * context first and the action second, then wraps the boolean result.
 */
public class I4jScript_Internal_11 extends com.install4j.runtime.installer.helper.Script
{
  private static final long serialVersionUID = 1L;

  private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action
  ) throws Exception {
    if (context.getBooleanVariable("executeLauncherAction"))
    {
		  // In unattended mode the action is skipped even when the variable is true.
		  if (context.isUnattended())
      {
        return false;
      }
    } else {
      return false;
    }
    return true;
  }
  
  protected Object evaluate(Object[] context) throws Exception
  {
    return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)context[0], (com.install4j.api.actions.InstallAction)context[1]));
  }
}
