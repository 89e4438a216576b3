/*
 * Toggle action, selected from the start, that flips case-insensitive name sorting in the user
 * interface each time it is activated.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to ignore upper/lower case when sorting by name.
 * 
 */
public class ToggleIgnoreCaseAction extends AbstractVFSToggleAction {

	public ToggleIgnoreCaseAction() {
		super("vfsbrowser.ignoreCase");
		setSelected(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		userInterface.toggleIgnoreCase();
	}

}
