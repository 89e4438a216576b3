/*
 * Prompts for a name and creates that file in the current directory, then fires a
 * FileOpeningRequestEvent for the new file. If an entry with that name already exists, it shows an
 * error dialog instead.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.event.FileOpeningRequestEvent;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to create a file in the current directory.
 * 
 */
public class CreateFileAction extends AbstractVFSAction {

	public CreateFileAction() {
		super("vfsbrowser.create.file");
		setIcon("/16x16/actions/filenew.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		VFSDirectory dir = userInterface.getCurrentDirectory();
		String result =
			JOptionPane.showInputDialog(
				SimpleEdit.getMainFrame(),
				SimpleEdit.getString("vfsbrowser.createfile")
		);
		// A null result means the dialog was cancelled, so nothing is created.
		if (result != null) {
			// The error dialog reuses the directory-creation message keys.
			if( dir.getChild(result).exists() ) {
				JOptionPane.showMessageDialog(
					SimpleEdit.getMainFrame(),
					SimpleEdit.getString("vfsbrowser.createdir.failure"),
					SimpleEdit.getString("vfsbrowser.createdir.failure.title"),
					JOptionPane.ERROR_MESSAGE
				);
			} else {
				VFSFile file = dir.createFile(result);
				// The user interface is passed as the event's source.
				SimpleEdit.fireApplicationEvent(
					new FileOpeningRequestEvent(userInterface,file)
				);
			}
		}
	}
	
}
