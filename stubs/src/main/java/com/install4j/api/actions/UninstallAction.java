// Stand-in for the installer runtime (not served); the scripts of 003_part/004_part run on it.
package com.install4j.api.actions;

public interface UninstallAction {
}
