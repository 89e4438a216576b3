// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.exml.A;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ro.dalvetec.ui.application.ApplicationMainFrameDescriptor;

/** The About action of an application. */
public class E {
  private final Action action;

  public E(ApplicationMainFrameDescriptor descriptor, JFrame frame) {
    action = new AbstractAction("About") {
      public void actionPerformed(ActionEvent e) {
        JDialog dialog = new JDialog(frame, "About " + descriptor.getApplicationName());
        dialog.add(new JLabel(descriptor.getApplicationName(), SwingConstants.CENTER));
        dialog.setSize(300, 120);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
      }
    };
  }

  public Action B() {
    return action;
  }
}
