/*
 * Cuts the current code editor's selection through JSyntaxArea.cut; does nothing when the active
 * editor is not a code editor.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

/**
 * Cut the selection
 */
public class CutAction extends AbstractTextEditorAction {
    public CutAction() {
        super("editor.cut");
        setIcon( "/16x16/actions/editcut.png");
    }

    public void performAction( JSyntaxArea area) {
        area.cut();
    }
}
