package org.jalvara.syntax.tokenmarker;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.text.Segment;

import org.jalvara.syntax.flex.LexicalScanner;

/**
 * Marks lines with a {@link LexicalScanner}: the scanner reads the line, starts in the state of the
 * end of the previous line and returns token ids until its end-of-input value; its state at the end
 * is the state of the line.
 */
public class ScannerBasedTokenMarker extends TokenMarker {

	private final LexicalScanner scanner;
	private final String name;

	public ScannerBasedTokenMarker(LexicalScanner scanner, String name) {
		this.scanner = scanner;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
		scanner.yyreset(new CharArrayReader(line.array, line.offset, line.count));
		scanner.yybegin(token);
		try {
			for (int id = scanner.nextToken(); id != scanner.yyeof(); id = scanner.nextToken()) {
				addToken(scanner.yylength(), (byte) id);
			}
		} catch (IOException e) {
			// A reader over a char array does not fail.
			throw new UncheckedIOException(e);
		}
		return (byte) scanner.yystate();
	}
}
