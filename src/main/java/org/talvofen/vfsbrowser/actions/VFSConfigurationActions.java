/*
 * Builds the configuration container with the configure icon: the hidden-files toggle, a
 * separator, then the three sort-order toggles.
 */
package org.talvofen.vfsbrowser.actions;

import org.talvofen.action.SimpleActionContainer;

/**
 * Actions to configure the file browser.
 * 
 */
public class VFSConfigurationActions extends SimpleActionContainer {
	public VFSConfigurationActions() {
		super("vfsbrowser.config");
		setIcon("/16x16/actions/configure.png");
		add(ToggleShowHiddenAction.class);
		addSeparator();
		add(ToggleDirectoriesFirstAction.class);
		add(ToggleIgnoreCaseAction.class);
		add(ReverseOrderAction.class);
	}
}
