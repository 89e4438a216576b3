/*
 * Action with id "tm.JFlex.batch" whose marker is a ScannerBasedTokenMarker. That marker wraps a
 * BatchFileScanner constructed with a null Reader and is passed the label "JFlex.Batch". A new one
 * is built on every request.
 */
package org.talvofen.action.syntax;

import java.io.Reader;

import org.jalvara.syntax.flex.BatchFileScanner;
import org.jalvara.syntax.tokenmarker.ScannerBasedTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

public class JFlexBatchTokenMarkerAction extends TokenMarkerAction {
    public JFlexBatchTokenMarkerAction() {
        super("tm.JFlex.batch");
    }

    protected TokenMarker createTokenMarker() {
        return new ScannerBasedTokenMarker(
                new BatchFileScanner((Reader) null), "JFlex.Batch");
    }
}
