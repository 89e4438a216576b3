// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.ui.application;

import javax.swing.JFrame;

import ro.dalvetec.exml.ApplicationOpenHandler;
import ro.dalvetec.exml.ExitHandler;

/**
 * Base of an application's main frame, built by the launcher. It does not show itself: the launcher
 * sizes it and makes it visible once the subclass is built.
 */
public abstract class K extends JFrame implements ApplicationOpenHandler {
  /** The descriptor of the application. */
  protected final ApplicationMainFrameDescriptor ծ;

  protected K(ApplicationMainFrameDescriptor descriptor, ExitHandler exitHandler, ro.dalvetec.exml.__ owner,
      B acceleratorsProcessor, boolean useLookAndFeel, boolean overrideControl) {
    super(descriptor.getApplicationName());
    ծ = descriptor;
  }

  public abstract String getHelpPageID();

  public abstract void handleAbout();

  public abstract void handlePrefs();

  public abstract void handleQuit();
}
