/*
 * Action with id "tm.php" whose factory returns a new PHPTokenMarker, which the base class
 * registers and installs in code editors.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.PHPTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class PHPTokenMarkerAction extends TokenMarkerAction {
    public PHPTokenMarkerAction() {
        super("tm.php");
    }

    protected TokenMarker createTokenMarker() {
        return new PHPTokenMarker();
    }
}
