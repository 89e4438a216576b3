/*
 * Editor action that converts the selected text to upper case.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class ToUpperCaseAction extends AbstractTextEditorAction {

    public ToUpperCaseAction() {
        super("editor.uppercase");
        setIcon("/org/talvofen/editor/resources/uppercase.png");

    }

    @Override
    public void performAction(final JSyntaxArea area) {
        String selectedText = area.getSelectedText();
        // With nothing selected getSelectedText returns null, and the text is left unchanged.
        if (selectedText != null) {
            area.setSelectedText(selectedText.toUpperCase());
        }
    }
}
