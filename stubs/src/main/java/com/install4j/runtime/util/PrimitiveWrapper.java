// Stand-in for the installer runtime (not served); the installer scripts run on it.
package com.install4j.runtime.util;

public class PrimitiveWrapper {
  public static Object wrap(boolean value) {
    return Boolean.valueOf(value);
  }
}
