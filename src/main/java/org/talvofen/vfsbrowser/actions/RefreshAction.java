/*
 * Asks the event's user interface to refresh its listing; the sort actions call the same method
 * after changing the comparator mode.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to refresh the displayed directory.
 * 
 */
public class RefreshAction extends AbstractVFSAction {

	public RefreshAction() {
		super("vfsbrowser.refresh");
		setIcon("/16x16/actions/reload.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		userInterface.refresh();
	}

}
