/*
 * Extracts the selected zip into a directory named by the user. The prompt is prefilled with the
 * selected file's path minus its extension.
 */
package org.talvofen.vfsbrowser.actions;

import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfsbrowser.VFSUserInterface;

public class ExtractZipToAction extends ExtractZipHereAction {
	
	public ExtractZipToAction() {
		super("vfsbrowser.extractzip.to");
	}
	
	@Override
	protected VFSDirectory getDirectory(VFSUserInterface userInterface) {
		String name =
			JOptionPane.showInputDialog(
				SimpleEdit.getString("vfsbrowser.extractzip.to.direction"),
				VFSUtils.getFilenameWithoutExtension(userInterface.getSelectedFile().getPath())
			);
		// Cancelling returns null, which makes the inherited action skip extraction. Otherwise the
		// directory is created through the current directory's file system.
		if (name != null) {
			return userInterface.getCurrentDirectory().getFileSystem().createDirectory(name);
		}
		return null;
	}

}
