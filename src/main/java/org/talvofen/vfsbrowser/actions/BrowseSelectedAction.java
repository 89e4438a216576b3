/*
 * Action with the OK icon that asks the VFSUserInterface behind the event to browse its currently
 * selected file.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

public class BrowseSelectedAction extends AbstractVFSAction {

	public BrowseSelectedAction() {
		super("vfsbrowser.browse.selected");
		setIcon("/16x16/actions/button_ok.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		userInterface.browseSelectedFile();
	}

}
