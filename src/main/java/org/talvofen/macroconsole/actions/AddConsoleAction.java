/*
 * Action that looks up the MacroConsole through WindowManager and has it add a new console tab
 * when fired, labelled by key macro.console.new with a new-file icon.
 */
package org.talvofen.macroconsole.actions;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;
import org.talvofen.macroconsole.MacroConsole;

/**
 * Action for adding new tabs to macro consoles window
 */
public class AddConsoleAction extends SystemAction {

	public AddConsoleAction() {
        super("macro.console.new");
        setIcon("/16x16/actions/filenew.png");
    }

	@Override
    public void actionPerformed(ActionEvent e) {
		WindowManager.get(MacroConsole.class).addConsole();
    }
}
