/*
 * Toggle action, unselected through the base constructor, that switches the display of hidden
 * entries in the user interface.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to toggle showing of hidden files.
 * 
 */
public class ToggleShowHiddenAction extends AbstractVFSToggleAction {

	public ToggleShowHiddenAction() {
		super("vfsbrowser.toggleShowHidden");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		userInterface.toggleShowHidden();
	}

}
