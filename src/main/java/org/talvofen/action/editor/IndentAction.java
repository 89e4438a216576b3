/*
 * Editor action that re-indents the whole document, whatever the selection.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class IndentAction extends AbstractTextEditorAction{

    public IndentAction() {
        super("editor.indent");
        setIcon("/org/talvofen/editor/resources/shift_line_right.png");
    }

    @Override
    public void performAction(JSyntaxArea area) {
        // Passes the full range of zero-based lines, 0 through getLineCount() - 1.
        area.indentLinesBetween(0, area.getLineCount() - 1);
    }
}
