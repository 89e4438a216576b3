/*
 * Editor action that converts the selected text to lower case.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class ToLowerCaseAction extends AbstractTextEditorAction {

    public ToLowerCaseAction() {
        super("editor.lowercase");
        setIcon("/org/talvofen/editor/resources/lowercase.png");
    }

    @Override
    public void performAction(final JSyntaxArea area) {
        String selectedText = area.getSelectedText();
        // With nothing selected getSelectedText returns null, and the text is left unchanged.
        if (selectedText != null) {
            area.setSelectedText(selectedText.toLowerCase());
        }
    }
}
