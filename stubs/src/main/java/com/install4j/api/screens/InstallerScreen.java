// Stand-in for the installer runtime (not served); the installer scripts run on it.
package com.install4j.api.screens;

public interface InstallerScreen {
}
