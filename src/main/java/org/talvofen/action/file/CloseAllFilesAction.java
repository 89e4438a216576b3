/*
 * Closes every open editor at once by handing the whole job to the editor panel's closeAll when
 * the action fires.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;

public class CloseAllFilesAction extends SystemAction {

    public CloseAllFilesAction() {
        super("file.closeall");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SimpleEdit.getEditorPanel().closeAll();
    }
}
