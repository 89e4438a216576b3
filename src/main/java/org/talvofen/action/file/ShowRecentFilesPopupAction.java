/*
 * Shows the popup menu built by RecentFilesAction, centered over the main frame, in the same way
 * as the new-file popup: build it once on the first call, cache it in the field, then pack and
 * show it each time. Its label is the fixed string "Recent Files". The shift by one halves each
 * size, so a 600-high frame and a 100-high popup give y = 300 - 50 = 250.
 */
package org.talvofen.action.file;

import com.quarorel.action.ActionManager;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

import org.talvofen.MainFrame;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.action.SystemAction;

public class ShowRecentFilesPopupAction extends SystemAction {
  private JPopupMenu popup;

  public ShowRecentFilesPopupAction() {
    super("show.recent.files");
  }

  public void actionPerformed(final ActionEvent e) {
    MainFrame mainFrame = SimpleEdit.getMainFrame();
    if (popup == null) {
      popup = ((RecentFilesAction) ActionManager.getDefaultInstance().get(RecentFilesAction.class)).createPopupMenu();
      popup.putClientProperty("label", "Recent Files");
      Utils.enableSpecialUI(popup);
      // first showing gives the popup its size so it can be centered below
      popup.show(mainFrame, (mainFrame.getWidth() >> 1) - (popup.getWidth() >> 1), (mainFrame.getHeight() >> 1) - (popup.getHeight() >> 1));
    }
    popup.pack();
    popup.show(mainFrame, (mainFrame.getWidth() >> 1) - (popup.getWidth() >> 1), (mainFrame.getHeight() >> 1) - (popup.getHeight() >> 1));
  }
}
