/*
 * Action with id "tm.tex" that hands the base class a fresh TeXTokenMarker for registration and
 * for the current code editor.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.TeXTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class TexTokenMarkerAction extends TokenMarkerAction {
    public TexTokenMarkerAction() {
        super("tm.tex");
    }

    protected TokenMarker createTokenMarker() {
        return new TeXTokenMarker();
    }

}
