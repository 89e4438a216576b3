package org.jalvara.syntax.tokenmarker;

import javax.swing.text.Segment;

/**
 * Marks properties and ini files: comments (#, ! and ;), [sections] (LABEL), keys (KEYWORD1), the
 * '=' or ':' separator and values. A value whose line ends in an odd number of backslashes goes on
 * in the next line (state 1).
 */
public class PropsTokenMarker extends TokenMarker {

	@Override
	public String getLineComment() {
		return "#";
	}

	@Override
	protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
		String text = line.toString();
		int n = text.length();
		int start = token == 1 ? n : CodeTokenMarker.firstNonSpace(text, 0);
		addToken(start, Token.NULL);
		if (start < n && "#!;[".indexOf(text.charAt(start)) >= 0) {
			addToken(n - start, text.charAt(start) == '[' ? Token.LABEL : Token.COMMENT1);
			return Token.NULL;
		}
		int sep = start;
		while (sep < n && "=:".indexOf(text.charAt(sep)) < 0 && !Character.isWhitespace(text.charAt(sep))) {
			sep += text.charAt(sep) == '\\' ? 2 : 1;
		}
		sep = Math.min(sep, n);
		addToken(sep - start, Token.KEYWORD1);
		int sepEnd = CodeTokenMarker.firstNonSpace(text, sep);
		addToken(sepEnd - sep, Token.NULL);
		int value = sepEnd < n && "=:".indexOf(text.charAt(sepEnd)) >= 0 ? sepEnd + 1 : sepEnd;
		addToken(value - sepEnd, Token.OPERATOR);
		addToken(n - value, Token.NULL);
		int backslashes = 0;
		while (backslashes < n && text.charAt(n - 1 - backslashes) == '\\') {
			backslashes++;
		}
		return (byte) (backslashes % 2);
	}
}
