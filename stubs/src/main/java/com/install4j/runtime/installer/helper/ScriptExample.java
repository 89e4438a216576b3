// Example of the installer runtime's part (stand-in host, not served): creates each installer script
// (I4jScript_Internal_*) by name and calls it with a context whose variables come from the command line.
package com.install4j.runtime.installer.helper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;

public class ScriptExample {
  /** The scripts by the context they are given, as the installer project binds them. */
  static final List<String> ACTION = Arrays.asList("I4jScript_Internal_11", "I4jScript_Internal_9",
      "I4jScript_Internal_107", "I4jScript_Internal_108", "I4jScript_Internal_110", "I4jScript_Internal_111");
  static final List<String> SCREEN = Arrays.asList("I4jScript_Internal_104");
  static final List<String> UNINSTALL = Arrays.asList("I4jScript_Internal_113", "I4jScript_Internal_114");
  static final List<String> FORM = Arrays.asList("I4jScript_Internal_4", "I4jScript_Internal_105");

  /** Installer variables and the unattended flag of one run. */
  public static class Context implements InstallerContext, UninstallerContext {
    private final Map<String, String> variables;
    private final boolean unattended;

    public Context(Map<String, String> variables, boolean unattended) {
      this.variables = variables;
      this.unattended = unattended;
    }

    public boolean getBooleanVariable(String name) {
      return Boolean.parseBoolean(variables.get(name));
    }

    public boolean isUnattended() {
      return unattended;
    }
  }

  /** Runs one script; a form script is given a checkbox, whose visibility afterwards is the result. */
  public static Object run(String scriptClass, Context context) throws Exception {
    Script script = (Script) Class.forName(scriptClass).getDeclaredConstructor().newInstance();
    if (FORM.contains(scriptClass)) {
      JCheckBox checkBox = new JCheckBox();
      FormComponent component = checkBox::setVisible;
      script.evaluate(new Object[] {context, component, new FormEnvironment() {}, checkBox});
      return checkBox.isVisible();
    }
    Object current = SCREEN.contains(scriptClass) ? new InstallerScreen() {}
        : UNINSTALL.contains(scriptClass) ? new UninstallAction() {} : new InstallAction() {};
    return script.evaluate(new Object[] {context, current});
  }

  /** Usage: ScriptExample [-unattended] [variable=true|false ...] (system properties with -D). */
  public static void main(String[] args) throws Exception {
    Map<String, String> variables = new HashMap<>();
    boolean unattended = false;
    for (String arg : args) {
      if (arg.equals("-unattended")) {
        unattended = true;
      } else if (arg.indexOf('=') > 0) {
        variables.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
      }
    }
    Context context = new Context(variables, unattended);
    for (List<String> scripts : Arrays.asList(ACTION, SCREEN, UNINSTALL, FORM)) {
      for (String script : scripts) {
        System.out.println(script + " -> " + run(script, context));
      }
    }
  }
}
