/*
 * Action with id "tm.perl" whose factory returns a fresh PerlTokenMarker, which the base class
 * uses for registration and highlighting.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.PerlTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class PerlTokenMarkerAction extends TokenMarkerAction {
    public PerlTokenMarkerAction() {
        super("tm.perl");
    }

    protected TokenMarker createTokenMarker() {
        return new PerlTokenMarker();
    }
}
