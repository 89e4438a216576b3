/*
 * Shows a form component only when the installer runs on Windows and hides it on other systems.
 * evaluate casts four context entries in a fixed order: installer context, component, form
 * environment and check box. It returns null because the script yields no value.
 */
import com.install4j.api.Util;

public class I4jScript_Internal_4 extends com.install4j.runtime.installer.helper.Script
{
  private static final long serialVersionUID = 1L;

  private void eval(com.install4j.api.context.InstallerContext context, com.install4j.api.formcomponents.FormComponent component, com.install4j.api.formcomponents.FormEnvironment formEnvironment, javax.swing.JCheckBox comp) throws Exception {
    // Visibility is set again on each evaluation, so it is true on Windows and false everywhere
    // else.
    component.setVisible(Util.isWindows());
  }
  
  protected Object evaluate(Object[] context) throws Exception
  {
    eval((com.install4j.api.context.InstallerContext)context[0], (com.install4j.api.formcomponents.FormComponent)context[1], (com.install4j.api.formcomponents.FormEnvironment)context[2], (javax.swing.JCheckBox)context[3]);
    return null;
  }
}
