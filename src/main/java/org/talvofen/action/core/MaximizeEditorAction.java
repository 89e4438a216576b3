/*
 * Asks the docking manager to autohide all frames, under the "core.maximize.editor" id with a
 * full-screen icon.
 */
package org.talvofen.action.core;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;

/**
 * Maximize the editor and hide the docked panels.
 */
public class MaximizeEditorAction extends SystemAction {
    public MaximizeEditorAction() {
        super("core.maximize.editor");
        setIcon("/16x16/actions/view_fullscreen.png");
    }

    public void actionPerformed(ActionEvent e) {
        WindowManager.getManager().autohideAll();
    }
}
