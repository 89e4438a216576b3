/*
 * Action with id "tm.text" that supplies a PlainTextTokenMarker. It is the only action in this
 * package that marks itself selected when it is constructed.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.PlainTextTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class TextTokenMarkerAction extends TokenMarkerAction {
    public TextTokenMarkerAction() {
        super("tm.text");
        setSelected(true);
    }

    protected TokenMarker createTokenMarker() {
        return new PlainTextTokenMarker();
    }
}
