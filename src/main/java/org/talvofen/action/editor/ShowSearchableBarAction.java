/*
 * Opens or closes a SearchableBar that is stored on the area as a client property. Whether the bar
 * is open is tracked in a second client property on the area.
 */
package org.talvofen.action.editor;

import com.jidesoft.swing.SearchableBar;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.Utils;

public class ShowSearchableBarAction extends AbstractTextEditorAction {

    public ShowSearchableBarAction() {
        super("editor.searchbar");
        setIcon("/16x16/actions/find.png");
    }

    @Override
    public void performAction(final JSyntaxArea area) {
        Object value = area.getClientProperty(
                "searchablebar");

        // If no bar was registered on this area, the user gets a message and nothing is toggled.
        if (value != null) {
            SearchableBar bar = (SearchableBar) value;
            Object visible = area.getClientProperty(
                "searchablebar.visible");
            // Only the presence of the property counts; closing removes it with null and opening
            // sets TRUE.
            if (visible != null) {
                bar.getInstaller().closeSearchBar(bar);
                area.putClientProperty(
                        "searchablebar.visible", null);
            } else {
                bar.getInstaller().openSearchBar(bar);
                area.putClientProperty(
                        "searchablebar.visible", Boolean.TRUE);
                // Focus moves to the search field only when the bar opens.
                bar.focusSearchField();
            }
        }
        else {
            Utils.showMessageDialog("editor.searchbar.failure");
        }
    }
}
