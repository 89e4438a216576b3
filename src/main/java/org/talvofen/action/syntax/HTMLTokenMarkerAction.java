/*
 * Action with id "tm.html" whose factory returns a new HTMLTokenMarker, which the base class uses
 * for lookup and highlighting.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.HTMLTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class HTMLTokenMarkerAction extends TokenMarkerAction {
    public HTMLTokenMarkerAction() {
        super("tm.html");
    }

    protected TokenMarker createTokenMarker() {
        return new HTMLTokenMarker();
    }
}
