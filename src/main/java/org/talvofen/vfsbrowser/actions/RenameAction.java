/*
 * Renames the selected entry to a name typed by the user; with no selection it returns before
 * showing any dialog.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfsbrowser.VFSUserInterface;

public class RenameAction extends AbstractVFSAction {

	public RenameAction() {
		super("vfsbrowser.rename");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		VFSEntry entry = userInterface.getSelectedFile();
		if (entry == null) {
			return;
		}
		// The prompt is prefilled with the entry's full path, and a cancelled dialog leaves the
		// entry untouched.
		String name =
			JOptionPane.showInputDialog(
				SimpleEdit.getString("vfsbrowser.rename.label"),
				entry.getPath()
			);
		if (name != null) {
			VFSUtils.renameTo(entry, name);
		}
	}

}
