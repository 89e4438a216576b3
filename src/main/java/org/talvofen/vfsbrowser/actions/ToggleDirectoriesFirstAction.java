/*
 * Toggle action, selected from the start, that flips directories-first ordering in the user
 * interface on each activation; its flag is updated from button item events.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to show directories first, instead of interleaved sorting.
 * 
 */
public class ToggleDirectoriesFirstAction extends AbstractVFSToggleAction {
	
	public ToggleDirectoriesFirstAction() {
		super("vfsbrowser.directoriesFirst");
		setSelected(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		userInterface.toggleDirectoriesFirst();
	}
	
}
