// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.ui.application;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Shows information messages. */
public class H {
  /** Shows the message in a dialog that does not block its caller. */
  public static void A(String message) {
    SwingUtilities.invokeLater(() -> {
      JDialog dialog = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE).createDialog("Information");
      dialog.setModal(false);
      dialog.setVisible(true);
    });
  }
}
