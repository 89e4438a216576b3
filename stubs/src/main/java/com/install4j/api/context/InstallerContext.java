// Stand-in for the installer runtime (not served); the scripts of 003_part/004_part run on it.
package com.install4j.api.context;

public interface InstallerContext {
  boolean getBooleanVariable(String name);

  boolean isUnattended();
}
