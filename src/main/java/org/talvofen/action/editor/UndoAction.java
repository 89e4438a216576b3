/*
 * Editor action that reverts the last edit in the area through the area's undo.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class UndoAction extends AbstractTextEditorAction {

    /**
     * Constructor
     */
    public UndoAction() {
        super("editor.undo");
        setIcon("/16x16/actions/undo.png");
    }

    @Override
    public void performAction(final JSyntaxArea area) {
        area.undo();
    }
}
