// Stand-in for the launcher of the XML editor application that hosts the XML generator and SVN parts (host not served):
// turns an application descriptor into its main frame.
package ro.dalvetec.ui.application;

import java.awt.Desktop;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ro.dalvetec.exml.ExitHandler;

public class Launcher {
  /** Sockets held while a singleton application runs. */
  private static final List<ServerSocket> singletonSockets = new ArrayList<>();

  /** Usage: Launcher DESCRIPTOR_CLASS [-h] */
  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.out.println("Usage: java " + Launcher.class.getName() + " DESCRIPTOR_CLASS [-h]");
      System.exit(1);
    }
    ApplicationMainFrameDescriptor descriptor = (ApplicationMainFrameDescriptor) Class.forName(args[0])
        .getDeclaredConstructor().newInstance();
    if (args.length > 1 && args[1].equals("-h")) {
      System.out.println("Usage: " + descriptor.getExecutableName() + " [options]");
      descriptor.printCommandLineHelp("  ");
      return;
    }
    if (launch(descriptor) == null) {
      System.err.println(descriptor.getApplicationName() + " is already running.");
      System.exit(1);
    }
  }

  /**
   * Reads the application's options, shows its splash, builds its main frame by reflection, sizes it and
   * shows it. Returns null when a singleton application already runs.
   */
  public static K launch(ApplicationMainFrameDescriptor descriptor) throws Exception {
    if (descriptor.isSingleton() && !claimSingletonPort(descriptor.getSingletonPortArray())) {
      return null;
    }
    ro.dalvetec.exml.O.__.G().load(descriptor.getOptionsName());
    String lookAndFeel = ro.dalvetec.exml.O.__.G().get("lookAndFeel");
    if (descriptor.useOptionsLookAndFeel() && lookAndFeel != null) {
      UIManager.setLookAndFeel(lookAndFeel);
    }
    JWindow splash = null;
    URL splashImage = resource(descriptor.getSplashImageResource());
    if (splashImage != null) {
      splash = new JWindow();
      splash.add(new JLabel(new ImageIcon(splashImage)));
      splash.pack();
      splash.setLocationRelativeTo(null);
      splash.setVisible(true);
    }
    JWindow shownSplash = splash;
    K[] frame = new K[1];
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        frame[0] = (K) Class.forName(descriptor.getAMFClassName()).getConstructor(
            ApplicationMainFrameDescriptor.class, ExitHandler.class, ro.dalvetec.exml.__.class, B.class,
            boolean.class, boolean.class).newInstance(descriptor, new ExitHandler() {},
            new ro.dalvetec.exml.__(), new B(), descriptor.useOptionsLookAndFeel(), false);
      } catch (Exception e) {
        failure[0] = e;
        return;
      } finally {
        if (shownSplash != null) {
          shownSplash.dispose();
        }
      }
      frame[0].setSize(descriptor.getDefaultWindowSize());
      URL icon = resource(descriptor.getIconResource());
      if (icon != null) {
        frame[0].setIconImage(new ImageIcon(icon).getImage());
      }
      frame[0].setLocationRelativeTo(null);
      frame[0].setVisible(true);
      routeApplicationEvents(frame[0]);
    });
    if (failure[0] != null) {
      throw failure[0];
    }
    return frame[0];
  }

  private static URL resource(String name) {
    return name == null ? null : Launcher.class.getResource(name);
  }

  private static boolean claimSingletonPort(int[] ports) {
    for (int port : ports == null ? new int[0] : ports) {
      try {
        singletonSockets.add(new ServerSocket(port, 1, InetAddress.getLoopbackAddress()));
        return true;
      } catch (IOException e) {
        // taken: try the next one
      }
    }
    return false;
  }

  /** Routes the desktop's About, Preferences, Quit and Open events to the frame, where supported. */
  private static void routeApplicationEvents(K frame) {
    if (!Desktop.isDesktopSupported()) {
      return;
    }
    Desktop desktop = Desktop.getDesktop();
    if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
      desktop.setAboutHandler(e -> frame.handleAbout());
    }
    if (desktop.isSupported(Desktop.Action.APP_PREFERENCES)) {
      desktop.setPreferencesHandler(e -> frame.handlePrefs());
    }
    if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
      desktop.setQuitHandler((e, response) -> frame.handleQuit());
    }
    if (desktop.isSupported(Desktop.Action.APP_OPEN_FILE)) {
      desktop.setOpenFileHandler(e -> e.getFiles().forEach(file -> {
        try {
          frame.handleOpen(file.toURI().toURL());
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }));
    }
  }
}
