/*
 * Action with id "tm.python" that gives the base class a fresh PythonTokenMarker for registration
 * and for the current code editor.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.PythonTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class PythonTokenMarkerAction extends TokenMarkerAction {
    public PythonTokenMarkerAction() {
        super("tm.python");
    }

    protected TokenMarker createTokenMarker() {
        return new PythonTokenMarker();
    }
}
