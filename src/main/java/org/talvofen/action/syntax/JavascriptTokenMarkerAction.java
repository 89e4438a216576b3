/*
 * Action with id "tm.javascript" that supplies a new JavaScriptTokenMarker each time the base
 * class registers this action or applies its marker.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.JavaScriptTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class JavascriptTokenMarkerAction extends TokenMarkerAction {
    public JavascriptTokenMarkerAction() {
        super("tm.javascript");
    }

    protected TokenMarker createTokenMarker() {
        return new JavaScriptTokenMarker();
    }
}
