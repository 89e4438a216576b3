package org.talvofen.vfsbrowser.actions;

import org.talvofen.action.SimpleActionContainer;

/**
 * Actions to select the sorting mode for the file browser.
 * 
 */
public class VFSSortActions extends SimpleActionContainer {
	
	public VFSSortActions() {
		super("vfsbrowser.sortby");
		// The sort modes appear in the order they are added here.
		add(SortByNameAction.class);
		add(SortBySizeAction.class);
		add(SortByTypeAction.class);
		add(SortByDateAction.class);
	}

}
