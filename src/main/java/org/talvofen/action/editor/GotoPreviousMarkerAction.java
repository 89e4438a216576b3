/*
 * Editor action that moves the caret back to the previous line marker by handing the move to the
 * text area's own marker navigation.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class GotoPreviousMarkerAction extends AbstractTextEditorAction {

    public GotoPreviousMarkerAction() {
        super("editor.goto.marker.previous");
        setIcon("/org/talvofen/editor/resources/find_previous.png");

    }

    @Override
    public void performAction(JSyntaxArea area) {
        area.gotoPreviousMarker();
    }
}
