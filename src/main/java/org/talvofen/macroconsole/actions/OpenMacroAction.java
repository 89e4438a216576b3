/*
 * Action keyed macro.console.open that, when fired, looks up the MacroConsole through
 * WindowManager and calls openMacro on it.
 */
package org.talvofen.macroconsole.actions;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;
import org.talvofen.macroconsole.MacroConsole;

/**
 * Action for opening macros
 */
public class OpenMacroAction extends SystemAction {

	public OpenMacroAction() {
        super("macro.console.open");
        setIcon("/16x16/actions/fileopen.png");
    }

	@Override
    public void actionPerformed(ActionEvent e) {
		WindowManager.get(MacroConsole.class).openMacro();
    }
}
