/*
 * Unpacks the selected file as a zip into the directory returned by getDirectory. That method
 * defaults to the current directory, and subclasses can override it. A null target skips the
 * extraction, and IOExceptions are added to ErrorList.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import org.talvofen.qagent.ErrorList;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfsbrowser.VFSUserInterface;

public class ExtractZipHereAction extends AbstractVFSAction {

	public ExtractZipHereAction() {
		this("vfsbrowser.extractzip.here");
	}
	
	/**
	 * Lets subclasses reuse the extraction logic under their own action id.
	 */
	protected ExtractZipHereAction(String id) {
		super(id);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		VFSEntry selected = userInterface.getSelectedFile();
		if (selected instanceof VFSFile) {
			try {
				VFSDirectory directory = getDirectory(userInterface);
				if (directory != null)
					VFSUtils.unpackZip(
						(VFSFile) selected,
						directory
					);
			} catch (IOException e1) {
				ErrorList.add(e1);
			}
		}
	}

	/**
	 * Hook for the destination directory; returning null cancels the extraction.
	 */
	protected VFSDirectory getDirectory(VFSUserInterface userInterface) {
		return userInterface.getCurrentDirectory();
	}
	
}
