package org.jalvara.syntax.tokenmarker;

import javax.swing.text.Segment;

/**
 * Leaves text unmarked: each line is one NULL token.
 */
public class PlainTextTokenMarker extends TokenMarker {

	@Override
	protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
		addToken(line.count, Token.NULL);
		return Token.NULL;
	}
}
