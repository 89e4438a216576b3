package org.talvofen.macroconsole.actions;

import org.talvofen.action.core.AbstractWindowAction;

/**
 * Action that is used to display the macro console
 */
public class MacroConsoleWindowAction extends AbstractWindowAction {

	/**
	 * Both keys are passed unchanged to AbstractWindowAction.
	 */
	public MacroConsoleWindowAction() {
        super("windows.macroconsole", "macroconsole");
    }
}
