package eye.util.swing;

import eye.util.logging.Log;

import java.awt.Desktop;
import java.net.URI;

public class BrowserUtil {
    /** Opens the link in the system's browser; without one the link is logged. */
    public static void launch(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            Log.warning(e);
        }
        Log.info("No browser to open " + url);
    }
}
