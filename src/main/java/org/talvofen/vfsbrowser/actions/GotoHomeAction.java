/*
 * Browses to the home of the current file system. On the local file system this is the path in the
 * user.home system property; on any other file system it is the root.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfs.file.LocalFileSystem;
import org.talvofen.vfsbrowser.VFSUserInterface;

public class GotoHomeAction extends AbstractVFSAction {

	public GotoHomeAction() {
		super("vfsbrowser.home");
		setIcon("/16x16/actions/gohome.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		VirtualFileSystem fileSystem = userInterface.getCurrentDirectory().getFileSystem();
		// Only the local file system resolves the JVM's user.home path.
		if( fileSystem instanceof LocalFileSystem ) {
			userInterface.browse(
				fileSystem.getEntry(
					System.getProperty("user.home")
				)
			);
		} else {
			userInterface.browse(fileSystem.getRoot());
		}
	}

}
