/*
 * Action container with id macro.toolbar holding, in this order, the new-console, execute, save
 * and open macro actions.
 */
package org.talvofen.macroconsole.actions;

import org.talvofen.action.SimpleActionContainer;

/**
 * Toolbar with actions for macro consoles
 */
public class MacroToolBar extends SimpleActionContainer {

	public MacroToolBar() {
		putValue("__ID__", "macro.toolbar");
		
		add(AddConsoleAction.class);
		add(ExecuteMacroAction.class);
		add(SaveMacroAction.class);
		add(OpenMacroAction.class);
	}
}
