/*
 * Editor action that opens the search-and-replace dialog for the area that invoked it.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.search.SearchAndReplace;

public class SearchAndReplaceAction extends AbstractTextEditorAction {

    /**
     * Constructor
     */
    public SearchAndReplaceAction() {

        super("editor.search");
        setIcon("/16x16/actions/find.png");
    }

    @Override
    public void performAction(final JSyntaxArea area) {
        // The dialog is parented on the application's main frame and bound to this particular
        // area.
        SearchAndReplace.openDialog(SimpleEdit.getMainFrame(), area);
    }
}
