/*
 * Runs the installer's condition scripts by number through ScriptExample, passing a map of
 * installer variables and an attended or unattended flag, and compares the value each script
 * returns. Several tests change os.name, os.arch or dbvis.fileAssociations in the JVM system
 * properties. Each test therefore works against a copy of the properties taken when its instance
 * is built, and that copy is put back after the test, so one test's platform cannot carry over
 * into the next.
 */
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import com.install4j.runtime.installer.helper.ScriptExample;

/** The installer scripts (I4jScript_Internal_*), run as the installer runtime stand-in runs them. */
public class InstallerScriptsTest {
  /**
   * JUnit builds a fresh instance for every test, so this clone holds the properties as they were
   * before that test changed any.
   */
  private final Properties saved = (Properties) System.getProperties().clone();

  @After
  public void restore() {
    System.setProperties(saved);
  }

  /**
   * Variables come as name, value pairs: run("11", false, "executeLauncherAction", "true") puts
   * executeLauncherAction=true into the map. The array must hold an even number of entries, or
   * variables[i + 1] throws ArrayIndexOutOfBoundsException. The number is appended to the class
   * prefix, so "9" runs I4jScript_Internal_9.
   */
  private static Object run(String script, boolean unattended, String... variables) throws Exception {
    Map<String, String> map = new HashMap<>();
    for (int i = 0; i < variables.length; i += 2) {
      map.put(variables[i], variables[i + 1]);
    }
    return ScriptExample.run("I4jScript_Internal_" + script, new ScriptExample.Context(map, unattended));
  }

  /**
   * Only these two properties are changed, and restore() puts both back after the test.
   */
  private static void platform(String name, String arch) {
    System.setProperty("os.name", name);
    System.setProperty("os.arch", arch);
  }

  @Test
  public void launcherActionRunsOnlyWhenSetAndAttended() throws Exception {
    // True comes back just for the variable set to "true" in an attended run; the unattended run
    // and the "false" value both give false.
    assertEquals(true, run("11", false, "executeLauncherAction", "true"));
    assertEquals(false, run("11", true, "executeLauncherAction", "true"));
    assertEquals(false, run("11", false, "executeLauncherAction", "false"));
  }

  @Test
  public void fileAssociationsOffOnlyForASetValueOtherThanTrue() throws Exception {
    // An unset property and the upper-case "TRUE" both give true, while another value such as "no"
    // gives false.
    System.clearProperty("dbvis.fileAssociations");
    assertEquals(true, run("9", false));
    System.setProperty("dbvis.fileAssociations", "TRUE");
    assertEquals(true, run("9", false));
    System.setProperty("dbvis.fileAssociations", "no");
    assertEquals(false, run("9", false));
  }

  @Test
  public void windowsOnlyCheckboxInBothCopies() throws Exception {
    platform("Linux", "amd64");
    assertEquals(false, run("4", false));
    assertEquals(false, run("105", false));
    platform("Windows 10", "amd64");
    assertEquals(true, run("4", false));
    assertEquals(true, run("105", false));
  }

  @Test
  public void screenShownExceptOnMac() throws Exception {
    platform("Linux", "amd64");
    assertEquals(true, run("104", false));
    platform("Mac OS X", "aarch64");
    assertEquals(false, run("104", false));
  }

  @Test
  public void bitnessConditionsForInstallAndUninstall() throws Exception {
    // In these runs, 107 and 113 are true on Windows x86, 108 and 114 are true on Windows amd64,
    // and none of the four is true on Linux. The four results are joined with spaces so one
    // comparison covers them all.
    platform("Windows 10", "x86");
    assertEquals("32-bit: 107,108,113,114", "true false true false",
        run("107", false) + " " + run("108", false) + " " + run("113", false) + " " + run("114", false));
    platform("Windows 10", "amd64");
    assertEquals("false true false true",
        run("107", false) + " " + run("108", false) + " " + run("113", false) + " " + run("114", false));
    platform("Linux", "amd64");
    assertEquals("false false false false",
        run("107", false) + " " + run("108", false) + " " + run("113", false) + " " + run("114", false));
  }

  @Test
  public void shortcutConditionsFollowTheirVariables() throws Exception {
    assertEquals(true, run("110", false, "createQuicklaunchIconAction", "true"));
    assertEquals(false, run("110", false, "createQuicklaunchIconAction", "false"));
    assertEquals(true, run("111", false, "createDesktopLinkAction", "true"));
    // With the variable left out of the map, script 111 returns false.
    assertEquals(false, run("111", false));
  }
}
