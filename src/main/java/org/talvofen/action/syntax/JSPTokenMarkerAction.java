/*
 * Action with id "tm.jsp" that hands the base class a fresh JSPTokenMarker for registration and
 * for the current code editor.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.JSPTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class JSPTokenMarkerAction extends TokenMarkerAction {
    public JSPTokenMarkerAction() {
        super("tm.jsp");
    }

    protected TokenMarker createTokenMarker() {
        return new JSPTokenMarker();
    }
}
