/*
 * Action keyed macro.console.save that, when fired, looks up the MacroConsole through
 * WindowManager and asks it to save the current macro.
 */
package org.talvofen.macroconsole.actions;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;
import org.talvofen.macroconsole.MacroConsole;

/**
 * Action that is used to save macros
 */
public class SaveMacroAction extends SystemAction {

	public SaveMacroAction() {
        super("macro.console.save");
        setIcon("/16x16/actions/filesave.png");
    }

	@Override
    public void actionPerformed(ActionEvent e) {
		WindowManager.get(MacroConsole.class).saveCurrentMacro();
	}

}
