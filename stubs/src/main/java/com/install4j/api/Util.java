// Stand-in for the installer runtime (not served); the installer scripts run on it.
package com.install4j.api;

/** Platform tests, read from the system properties os.name and os.arch. */
public class Util {
  public static boolean isWindows() {
    return System.getProperty("os.name", "").startsWith("Windows");
  }

  public static boolean is64BitWindows() {
    return isWindows() && System.getProperty("os.arch", "").contains("64");
  }
}
