/*
 * Sets the user interface's comparator to NAME mode, then refreshes; this leaves the reverse,
 * directories-first and ignore-case toggles as they are.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.vfsbrowser.VFSEntryComparator;
import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Action to sort files by name.
 * 
 */
public class SortByNameAction extends AbstractVFSAction {

	public SortByNameAction() {
		super("vfsbrowser.sortbyname");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface ui = getUserInterface(e);
		ui.getComparator().setMode(VFSEntryComparator.Mode.NAME);
		ui.refresh();
	}

}
