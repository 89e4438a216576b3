/*
 * Action with id "tm.patch" that hands the base class a new PatchTokenMarker for registry lookup
 * and for the current code editor.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.PatchTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class PatchTokenMarkerAction extends TokenMarkerAction {
    public PatchTokenMarkerAction() {
        super("tm.patch");
    }

    protected TokenMarker createTokenMarker() {
        return new PatchTokenMarker();
    }
}
