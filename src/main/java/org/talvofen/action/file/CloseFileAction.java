/*
 * Closes only the current editor by delegating to the editor panel, and gives the action a small
 * file-close icon for menus and toolbars.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;

public class CloseFileAction extends SystemAction {

    public CloseFileAction() {
        super("file.close");
        setIcon("/16x16/actions/fileclose.png");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SimpleEdit.getEditorPanel().closeCurrent();
    }
}
