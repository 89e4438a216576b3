/*
 * Editor action that reapplies the last undone edit in the area.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class RedoAction extends AbstractTextEditorAction {

    public RedoAction() {
        super("editor.redo");
        setIcon("/16x16/actions/redo.png");
    }

    @Override
    public void performAction(final JSyntaxArea area) {
        area.redo();
    }
}
