package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.TokenMarker;
import org.jalvara.syntax.tokenmarker.XMLTokenMarker;

public class XMLTokenMarkerAction extends TokenMarkerAction {
    public XMLTokenMarkerAction() {
        super("tm.xml");
    }

    /**
     * Registered under this marker's name; must not touch instance fields.
     */
    protected TokenMarker createTokenMarker() {
        return new XMLTokenMarker();
    }
}
