package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to browse the parent of the currently displayed directory.
 * 
 */
public class GoDirUpAction extends AbstractVFSAction {

	/**
	 * Has no id, unlike BrowseParentAction, though both browse the parent.
	 */
	public GoDirUpAction() {
		setIcon("/16x16/actions/up.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface ui = getUserInterface(e);
		ui.browseParentDir();
	}

}
