/*
 * Lets the user highlight lines that match a regular expression, using a single SearchInspector
 * attached to the text area. The action first looks for a SearchInspector already among the area's
 * inspectors. It then asks for a pattern, pre-filled with the last one entered. Empty or cancelled
 * input clears the search. Otherwise the pattern is compiled and put into a new or the existing
 * inspector, and inspection is re-run.
 */
package org.talvofen.action.editor;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

import org.jalvara.syntax.CodeInspector;
import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.search.SearchInspector;

public class LineMarkerSearchAction extends AbstractTextEditorAction {

    /**
     * Kept between invocations so the dialog reopens with the previous pattern; becomes null after
     * a cancel.
     */
    private String lastSearch;

    public LineMarkerSearchAction() {
        super("editor.inspectionsearch");
    }

    @Override
    public void performAction(JSyntaxArea area) {
        SearchInspector search = null;
        int limit = area.getInspectionCount();
        // Stops at the first SearchInspector, so repeated runs reuse it rather than adding
        // another.
        for (int i = 0; i < limit; i++) {
            CodeInspector insp = area.getCodeInspector(i);
            if (insp instanceof SearchInspector) {
                search = (SearchInspector) insp;
                break;
            }
        }

        lastSearch = JOptionPane.showInputDialog(
                SimpleEdit.getString("editor.inspectionsearch.dialog.title"),
                lastSearch);

        // A cancelled dialog returns null and is treated like empty input.
        if (lastSearch == null || lastSearch.equals("")) {
            if (search != null) {
                search.setSearch(null);
                area.inspectCode();
            }
        } else {
            Pattern pattern;
            try {
                pattern = Pattern.compile(lastSearch);
            } catch (PatternSyntaxException e) {
                // Shows the parser's message and returns before any inspector is created or
                // changed.
                JOptionPane.showMessageDialog(area, e.getMessage());
                return;
            }
            if (search == null) {
                // An invalid regex has already been reported above and never reaches here.
                search = new SearchInspector(area, pattern);
                area.addCodeInspector(search);
            } else {
                search.setSearch(pattern);
            }
            area.inspectCode();
        }
    }
}
