/*
 * Defines the full browser menu in display order. The groups are browsing, the sort submenu,
 * clipboard, rename, create and delete, zip packing and extraction, and configuration, each split
 * by a separator.
 */
package org.talvofen.vfsbrowser.actions;

import org.talvofen.action.SimpleActionContainer;

public class VFSMenuActions extends SimpleActionContainer {
	
	public VFSMenuActions() {
		add(BrowseSelectedAction.class);
		add(RefreshAction.class);
		addSeparator();
		add(VFSSortActions.class);
		addSeparator();
		add(CutAction.class);
		add(CopyAction.class);
		add(PasteAction.class);
		addSeparator();
		add(RenameAction.class);
		addSeparator();
		add(CreateFileAction.class);
		add(CreateDirectoryAction.class);
		add(DeleteFileAction.class);
		addSeparator();
		add(CreateZipAction.class);
		add(ExtractMenuActions.class);
		addSeparator();
		add(VFSConfigurationActions.class);
	}
}
