/*
 * Copies the current code editor's selection through JSyntaxArea.copy; does nothing when the
 * active editor is not a code editor.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

/**
 * Copy the selection
 */
public class CopyAction extends AbstractTextEditorAction {
    public CopyAction() {
        super("editor.copy");
        setIcon( "/16x16/actions/editcopy.png");
    }

    public void performAction( JSyntaxArea area) {
        area.copy();
    }
}
