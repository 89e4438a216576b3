/*
 * Action with id "tm.plsql" that supplies a fresh PLSQLTokenMarker whenever the base class needs
 * one to register or apply.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.PLSQLTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class PLSqlTokenMarkerAction extends TokenMarkerAction {
    public PLSqlTokenMarkerAction() {
        super("tm.plsql");
    }

    protected TokenMarker createTokenMarker() {
        return new PLSQLTokenMarker();
    }
}
