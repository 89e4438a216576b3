/*
 * Saves every open editor at once through the editor panel's saveAll, and shows the file-save
 * icon.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;

public class SaveAllFilesAction extends SystemAction {
    public SaveAllFilesAction() {
        super("file.saveall");
        setIcon("/16x16/actions/filesave.png");
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        SimpleEdit.getEditorPanel().saveAll();
    }
}
