/*
 * Forwards to the docking manager's undo for docked-window layout changes, under the
 * "core.dock.undo" id with an undo icon.
 */
package org.talvofen.action.core;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;

/**
 * Undo last change in docked windows.
 */
public class UndoDockAction extends SystemAction {
    public UndoDockAction() {
        super("core.dock.undo");
        setIcon("/16x16/actions/undo.png");
    }

    public void actionPerformed(ActionEvent e) {
        WindowManager.getManager().undo();
    }
}
