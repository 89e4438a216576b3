/*
 * Action that looks up the MacroConsole through WindowManager and runs its executeMacro when
 * fired, labelled by key macro.console.execute with its own 16x16 icon.
 */
package org.talvofen.macroconsole.actions;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;
import org.talvofen.macroconsole.MacroConsole;

/**
 * Action that is used to execute macros
 */
public class ExecuteMacroAction extends SystemAction {

	public ExecuteMacroAction() {
        super("macro.console.execute");
        setIcon("/16x16/actions/make_kdevelop.png");
    }
	
	@Override
    public void actionPerformed(ActionEvent e) {
		WindowManager.get(MacroConsole.class).executeMacro();
	}

}
