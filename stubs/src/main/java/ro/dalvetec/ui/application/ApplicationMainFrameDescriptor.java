// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.ui.application;

import java.awt.Dimension;

/** Describes one application of the host for the launcher (see Launcher). */
public interface ApplicationMainFrameDescriptor {
  String getApplicationName();

  boolean isSingleton();

  int[] getSingletonPortArray();

  String getSplashImageResource();

  /** The main frame class, a K with the launcher's six-argument constructor. */
  String getAMFClassName();

  String getIconResource();

  Dimension getDefaultWindowSize();

  String getOptionsName();

  String getExecutableName();

  void printCommandLineHelp(String indentation);

  boolean useOptionsLookAndFeel();
}
