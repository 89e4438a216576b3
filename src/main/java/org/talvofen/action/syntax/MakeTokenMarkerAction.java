/*
 * Action with id "tm.make" that gives the base class a fresh MakefileTokenMarker for registration
 * and for the current code editor.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.MakefileTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class MakeTokenMarkerAction extends TokenMarkerAction {
    public MakeTokenMarkerAction() {
        super("tm.make");
    }

    protected TokenMarker createTokenMarker() {
        return new MakefileTokenMarker();
    }
}
