/*
 * Action with id "tm.cpp"; its factory returns a CCTokenMarker, which the base class installs in
 * code editors.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.CCTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class CppTokenMarkerAction extends TokenMarkerAction {
    public CppTokenMarkerAction() {
        super("tm.cpp");
    }

    protected TokenMarker createTokenMarker() {
        return new CCTokenMarker();
    }
}
