/*
 * Action with id "tm.eiffel" that gives the base class a fresh EiffelTokenMarker for registration
 * and for the current code editor.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.EiffelTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class EiffelTokenMarkerAction extends TokenMarkerAction {
    public EiffelTokenMarkerAction() {
        super("tm.eiffel");
    }

    protected TokenMarker createTokenMarker() {
        return new EiffelTokenMarker();
    }
}
