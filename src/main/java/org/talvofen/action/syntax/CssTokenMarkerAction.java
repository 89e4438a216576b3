/*
 * Action with id "tm.css" that builds a new CSSTokenMarker each time the base class registers it
 * or applies it.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.CSSTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class CssTokenMarkerAction extends TokenMarkerAction {
    public CssTokenMarkerAction() {
        super("tm.css");
    }

    protected TokenMarker createTokenMarker() {
        return new CSSTokenMarker();
    }
}
