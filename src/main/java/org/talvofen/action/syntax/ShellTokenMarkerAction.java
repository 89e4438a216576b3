/*
 * Action with id "tm.shell" whose factory returns a new ShellScriptTokenMarker, used by the base
 * class for registry lookup and for highlighting.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.ShellScriptTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class ShellTokenMarkerAction extends TokenMarkerAction {
    public ShellTokenMarkerAction() {
        super("tm.shell");
    }

    protected TokenMarker createTokenMarker() {
        return new ShellScriptTokenMarker();
    }
}
