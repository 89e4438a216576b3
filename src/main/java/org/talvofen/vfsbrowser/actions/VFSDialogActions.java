/*
 * Lists the dialog browser's actions in display order, with separators between navigation,
 * refresh, create and delete, and the configuration container.
 */
package org.talvofen.vfsbrowser.actions;

import org.talvofen.action.SimpleActionContainer;

public class VFSDialogActions extends SimpleActionContainer {
	
	public VFSDialogActions() {
		add(GoDirUpAction.class);
		addSeparator();
		add(RefreshAction.class);
		addSeparator();
		add(CreateFileAction.class);
		add(CreateDirectoryAction.class);
		add(DeleteFileAction.class);
		addSeparator();
		add(VFSConfigurationActions.class);
	}

}
