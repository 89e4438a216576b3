/*
 * Restores the main frame's docking layout to its default through its layout persistence object,
 * under the "core.dock.default" id.
 */
package org.talvofen.action.core;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;

/**
 * Set the layout back to the default.
 */
public class DefaultLayoutAction extends SystemAction {
    public DefaultLayoutAction() {
        super("core.dock.default");
    }

    public void actionPerformed(ActionEvent e) {
        SimpleEdit.getMainFrame().getLayoutPersistence().resetToDefault();
    }
}
