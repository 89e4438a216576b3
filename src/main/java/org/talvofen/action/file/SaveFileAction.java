/*
 * Saves only the current editor by delegating to the editor panel, and shows the file-save icon in
 * menus and toolbars.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;

public class SaveFileAction extends SystemAction {
    public SaveFileAction() {
        super("file.save");
        setIcon("/16x16/actions/filesave.png");
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        SimpleEdit.getEditorPanel().saveCurrent();
    }
}
