/*
 * Delegates to the editor panel's saveCurrentAs for the current editor, and shows the save-as icon
 * in menus and toolbars.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;

public class SaveFileAsAction extends SystemAction {
    public SaveFileAsAction() {
        super("file.saveas");
        setIcon("/16x16/actions/filesaveas.png");
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        SimpleEdit.getEditorPanel().saveCurrentAs();
    }
}
