// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.svn;

import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import ro.dalvetec.exml.ExitHandler;
import ro.dalvetec.exml.__;
import ro.dalvetec.ui.application.ApplicationMainFrameDescriptor;
import ro.dalvetec.ui.application.B;
import ro.dalvetec.ui.application.K;

/** Plain stand-in of the SVN client's main frame, another application of the host. */
public class SVNMainFrame extends K {
  public SVNMainFrame(ApplicationMainFrameDescriptor descriptor, ExitHandler exitHandler, __ owner,
      B acceleratorsProcessor, boolean useLookAndFeel, boolean overrideControl) {
    super(descriptor, exitHandler, owner, acceleratorsProcessor, useLookAndFeel, overrideControl);
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    getContentPane().add(new JLabel("SVN client stand-in: no SVN functions", SwingConstants.CENTER));
  }

  public String getHelpPageID() {
    return null;
  }

  public void handleAbout() {
  }

  public void handleOpen(URL file) {
  }

  public Object open(URL file) {
    return null;
  }

  public void handlePrefs() {
  }

  public void handleQuit() {
    System.exit(0);
  }
}
