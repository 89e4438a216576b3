/*
 * Action under the "core.quit" id that delegates to SimpleEdit.exit when triggered.
 */
package org.talvofen.action.core;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;

public class ExitAction extends SystemAction {
    public ExitAction() {
        super("core.quit");
    }

    public void actionPerformed(ActionEvent e) {
        SimpleEdit.exit();
    }
}
