/*
 * Packs the selected directory into a zip file named by the user. When the selection is a plain
 * file or nothing, it does nothing. IOExceptions go to ErrorList and are not rethrown.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.qagent.ErrorList;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfsbrowser.VFSUserInterface;

public class CreateZipAction extends AbstractVFSAction {
	
	public CreateZipAction() {
		super("vfsbrowser.createzip");
		setIcon("/16x16/apps/package.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		VFSEntry entry = userInterface.getSelectedFile();
		if (entry instanceof VFSDirectory) {
			// The dialog has no parent component and starts with an empty name; the text typed is
			// passed as the zip name.
			String name =
				JOptionPane.showInputDialog(
					SimpleEdit.getString("vfsbrowser.createzip.filename"),
					""
				);
			if (name != null) {
				try {
					VFSUtils.createZipFile(name, (VFSDirectory) entry);
				} catch (IOException e1) {
					ErrorList.add(e1);
				}
			}
		}
	}
	
}
