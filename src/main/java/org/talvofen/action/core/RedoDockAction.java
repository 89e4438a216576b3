/*
 * Forwards to the docking manager's redo for docked-window layout changes, under the
 * "core.dock.redo" id with a redo icon.
 */
package org.talvofen.action.core;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;

/**
 * Redo last change in docked windows.
 */
public class RedoDockAction extends SystemAction {
    public RedoDockAction() {
        super("core.dock.redo");
        setIcon("/16x16/actions/redo.png");
    }

    public void actionPerformed(ActionEvent e) {
        WindowManager.getManager().redo();
    }
}
