/*
 * Action registered under id "tm.bsh" whose factory method supplies a fresh BshTokenMarker each
 * time the base class asks.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.BshTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class BshTokenMarkerAction extends TokenMarkerAction {
    public BshTokenMarkerAction() {
        super("tm.bsh");
    }

    protected TokenMarker createTokenMarker() {
        return new BshTokenMarker();
    }
}
