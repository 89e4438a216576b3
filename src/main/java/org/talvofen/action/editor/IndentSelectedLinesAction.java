/*
 * Editor action that re-indents only the lines the current selection touches, with the area doing
 * the work.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class IndentSelectedLinesAction extends AbstractTextEditorAction{

    public IndentSelectedLinesAction() {
        super("editor.indent.selected");
    }

    @Override
    public void performAction(JSyntaxArea area) {
        area.indentSelectedLines();
    }
}
