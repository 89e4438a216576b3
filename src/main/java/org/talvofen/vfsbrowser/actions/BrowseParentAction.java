/*
 * Action with the up icon that asks the VFSUserInterface behind the event to browse the parent
 * directory.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

public class BrowseParentAction extends AbstractVFSAction {

	public BrowseParentAction() {
		super("vfsbrowser.browse.parent");
		setIcon("/16x16/actions/up.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface userInterface = getUserInterface(e);
		userInterface.browseParentDir();
	}

}
