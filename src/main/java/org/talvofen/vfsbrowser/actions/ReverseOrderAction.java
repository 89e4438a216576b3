/*
 * Toggle action that starts unselected; each activation flips the reverse sort order in the user
 * interface, and its own flag follows button item events.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to reverse the file sorting order.
 * 
 */
public class ReverseOrderAction extends AbstractVFSToggleAction {
	
 	public ReverseOrderAction() {
		super("vfsbrowser.reverseOrder");
		setSelected(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		userInterface.toggleReverseOrder();
	}
	
}
