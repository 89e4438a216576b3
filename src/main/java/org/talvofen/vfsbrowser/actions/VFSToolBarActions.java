/*
 * Toolbar subset of the menu: refresh, create file, create directory, delete and the configuration
 * container, grouped by separators.
 */
package org.talvofen.vfsbrowser.actions;

import org.talvofen.action.SimpleActionContainer;

public class VFSToolBarActions extends SimpleActionContainer {
	
	public VFSToolBarActions() {
		add(RefreshAction.class);
		addSeparator();
		add(CreateFileAction.class);
		add(CreateDirectoryAction.class);
		add(DeleteFileAction.class);
		addSeparator();
		add(VFSConfigurationActions.class);
	}
	
}
