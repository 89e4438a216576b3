/*
 * Action with id "tm.batch" that hands the base class a new BatchFileTokenMarker whenever one is
 * requested.
 */
package org.talvofen.action.syntax;

import org.jalvara.syntax.tokenmarker.BatchFileTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class BatchTokenMarkerAction extends TokenMarkerAction {
    public BatchTokenMarkerAction() {
        super("tm.batch");
    }

    protected TokenMarker createTokenMarker() {
        return new BatchFileTokenMarker();
    }
}
