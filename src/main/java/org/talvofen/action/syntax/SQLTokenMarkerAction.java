/*
 * Action with id "tm.sql"; its factory returns a TSQLTokenMarker, which the base class registers
 * and installs in code editors.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.TSQLTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class SQLTokenMarkerAction extends TokenMarkerAction {
    public SQLTokenMarkerAction() {
        super("tm.sql");
    }

    protected TokenMarker createTokenMarker() {
        return new TSQLTokenMarker();
    }
}
