/*
 * Action with id "tm.c" that gives the base class a new CTokenMarker for registering and for code
 * editors.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.CTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class CTokenMarkerAction extends TokenMarkerAction {
    public CTokenMarkerAction() {
        super("tm.c");
    }

    protected TokenMarker createTokenMarker() {
        return new CTokenMarker();
    }
}
