/*
 * Configurable action that wraps the selection in a prefix and a suffix fixed at construction. The
 * id passed in selects its command, so the same class can serve several surround commands.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class SurroundWithAction extends AbstractTextEditorAction {

    private String insertBefore;
    private String insertAfter;

    public SurroundWithAction(final String id,
            final String insertBefore, final String insertAfter) {
        super(id);
        this.insertAfter = insertAfter;
        this.insertBefore = insertBefore;
    }

    public String getInsertAfter() {
        return insertAfter;
    }

    public String getInsertBefore() {
        return insertBefore;
    }

    @Override
    public void performAction(final JSyntaxArea area) {
        // The prefix goes before the selection and the suffix after it; both come from the
        // constructor.
        area.surroundSelection(insertBefore, insertAfter);
    }
}
