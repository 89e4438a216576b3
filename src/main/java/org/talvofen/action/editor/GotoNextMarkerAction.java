/*
 * Editor action that moves the caret to the next line marker by handing the move to the text
 * area's own marker navigation.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

public class GotoNextMarkerAction extends AbstractTextEditorAction {

    public GotoNextMarkerAction() {
        super("editor.goto.marker.next");
        setIcon("/org/talvofen/editor/resources/find_next.png");

    }

    @Override
    public void performAction(JSyntaxArea area) {
        area.gotoNextMarker();
    }
}
