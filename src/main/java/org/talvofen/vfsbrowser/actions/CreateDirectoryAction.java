/*
 * Prompts for a name and creates that subdirectory in the user interface's current directory. If
 * an entry with that name already exists, it shows an error dialog instead.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfsbrowser.VFSUserInterface;

public class CreateDirectoryAction extends AbstractVFSAction {

	public CreateDirectoryAction() {
		super("vfsbrowser.create.dir");
		setIcon("/16x16/actions/folder_new.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		VFSDirectory dir = userInterface.getCurrentDirectory();
		String result =
			JOptionPane.showInputDialog(
				SimpleEdit.getMainFrame(),
				SimpleEdit.getString("vfsbrowser.createdir")
		);
		
		// A null result means the dialog was cancelled, so nothing is created.
		if (result != null) {
			if( dir.getChild(result).exists() ) {
				JOptionPane.showMessageDialog(
					SimpleEdit.getMainFrame(),
					SimpleEdit.getString("vfsbrowser.createdir.failure"),
					SimpleEdit.getString("vfsbrowser.createdir.failure.title"),
					JOptionPane.ERROR_MESSAGE
				);
			} else {
				// Reached only when the name is not already taken.
				dir.createDirectory(result);
			}
		}
	}
	
}
