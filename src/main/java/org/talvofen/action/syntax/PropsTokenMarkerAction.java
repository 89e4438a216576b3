/*
 * Action with id "tm.props" that supplies a new PropsTokenMarker each time the base class
 * registers it or applies its marker.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.PropsTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class PropsTokenMarkerAction extends TokenMarkerAction {
    public PropsTokenMarkerAction() {
        super("tm.props");
    }

    protected TokenMarker createTokenMarker() {
        return new PropsTokenMarker();
    }
}
