/*
 * Action with id "tm.idl" that supplies a new IDLTokenMarker each time the base class needs one to
 * register or apply.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.IDLTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class IDLTokenMarkerAction extends TokenMarkerAction {
    public IDLTokenMarkerAction() {
        super("tm.idl");
    }

    protected TokenMarker createTokenMarker() {
        return new IDLTokenMarker();
    }
}
