/*
 * Toggles a user highlight marker on the caret line. A line with no marker gets a user-set marker
 * with the default marked-line background. A user-set marker is removed. A marker of any other
 * kind is left alone, so toggling never removes markers added by other code.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.InputHandler;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LineMarker;
import org.jalvara.syntax.LinePosition;
import org.jalvara.syntax.SyntaxDocument;
import org.jalvara.syntax.TextAreaDefaults;

public class ToggleMarkerAction extends AbstractTextEditorAction {

    /**
     * Creates an instance of this action.
     */
    public ToggleMarkerAction() {
        super("editor.marker.toggle");
        setIcon("/org/talvofen/editor/resources/toggle_highlight.png");
    }

    /**
     * Adds or removes a highlight marker in the current text area.
     *
     * @param textArea The text area object.
     */
    @Override
    public void performAction(final JSyntaxArea textArea) {
        int line = textArea.getCaretLine();
        
        LineMarker marker = textArea.getMarker(line);
        if (marker == null) {
            // The marker is anchored to a LinePosition from the document, not to the plain line
            // number.
            LinePosition position =
                    ((SyntaxDocument) textArea.getDocument()).
                    createLinePosition(line);
            textArea.addMarker(new InputHandler.UserSetLineMarker(position,
                    TextAreaDefaults.getDefaults().markedLineBg));
        }
        else if (marker instanceof InputHandler.UserSetLineMarker) {
            // Only user-set markers reach here; markers of any other type are skipped.
            textArea.removeMarker(marker);
        }
    }
}
