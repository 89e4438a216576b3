/*
 * Shows the popup menu built by NewTemplateFileAction, centered over the main frame. The popup is
 * created lazily on the first call, labelled and given the special UI, then cached in the field
 * and reused; every call re-packs and re-shows it. Centering subtracts half the popup size from
 * half the frame size, so a 1000-wide frame and a 200-wide popup give x = 500 - 100 = 400.
 */
package org.talvofen.action.file;

import com.quarorel.action.ActionManager;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

import org.talvofen.MainFrame;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.action.SystemAction;

public class ShowNewFilePopupAction extends SystemAction {
  private JPopupMenu popup;

  public ShowNewFilePopupAction() {
    super("show.new.file.popup");
  }

  public void actionPerformed(final ActionEvent e) {
    MainFrame mainFrame = SimpleEdit.getMainFrame();
    if (popup == null) {
      popup = ((NewTemplateFileAction) ActionManager.getDefaultInstance().get(NewTemplateFileAction.class)).createPopupMenu();
      popup.putClientProperty("label", getI18NString("show.new.file.popup.label"));
      Utils.enableSpecialUI(popup);
      // first showing gives the popup its size so it can be centered below
      popup.show(mainFrame, (mainFrame.getWidth() >> 1) - (popup.getWidth() >> 1), (mainFrame.getHeight() >> 1) - (popup.getHeight() >> 1));
    }
    popup.pack();
    popup.show(mainFrame, (mainFrame.getWidth() >> 1) - (popup.getWidth() >> 1), (mainFrame.getHeight() >> 1) - (popup.getHeight() >> 1));
  }
}
