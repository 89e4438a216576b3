/*
 * Deletes each entry selected in the browser's user interface when the action fires, registering a
 * message key and icon path with the base action.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfsbrowser.VFSUserInterface;

public class DeleteFileAction extends AbstractVFSAction {

	public DeleteFileAction() {
		super("vfsbrowser.delete.file");
		setIcon("/16x16/actions/editdelete.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		// The selected entries are deleted without asking for confirmation.
		for (VFSEntry entry : userInterface.getSelectedFiles()) {
			// Entries are deleted one at a time, in the order the selection returns them.
			entry.delete();
		}
	}

}
