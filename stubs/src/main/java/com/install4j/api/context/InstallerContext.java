// Stand-in for the installer runtime (not served); the installer scripts run on it.
package com.install4j.api.context;

public interface InstallerContext {
  boolean getBooleanVariable(String name);

  boolean isUnattended();
}
