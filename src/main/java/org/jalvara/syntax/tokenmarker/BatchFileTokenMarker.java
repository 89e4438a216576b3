package org.jalvara.syntax.tokenmarker;

import java.io.Reader;

import org.jalvara.syntax.flex.BatchFileScanner;

/**
 * Marks DOS and Windows batch files with the {@link BatchFileScanner}.
 */
public class BatchFileTokenMarker extends ScannerBasedTokenMarker {

	public BatchFileTokenMarker() {
		super(new BatchFileScanner((Reader) null), "batchfile");
	}

	@Override
	public String getLineComment() {
		return "rem ";
	}
}
