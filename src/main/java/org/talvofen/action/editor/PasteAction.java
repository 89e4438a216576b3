package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

/**
 * Pastes at the caret through the area; this class touches no clipboard itself.
 */
public class PasteAction extends AbstractTextEditorAction {

    /**
     * Constructor
     */
    public PasteAction() {
        super("editor.paste");
        setIcon("/16x16/actions/editpaste.png");
    }

    /**
     * Pastes from clipboard.
     *
     * @param area
     *            The text area
     */
    @Override
    public void performAction(final JSyntaxArea area) {
        area.paste();
    }
}
