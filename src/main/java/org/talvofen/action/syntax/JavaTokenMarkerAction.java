/*
 * Action with id "tm.java" whose factory returns a new JavaTokenMarker, used by the base class for
 * registry lookup and highlighting.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.JavaTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class JavaTokenMarkerAction extends TokenMarkerAction {
    public JavaTokenMarkerAction() {
        super("tm.java");
    }

    protected TokenMarker createTokenMarker() {
        return new JavaTokenMarker();
    }
}
