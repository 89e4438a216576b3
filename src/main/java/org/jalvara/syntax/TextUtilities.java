package org.jalvara.syntax;

import org.jalvara.syntax.tokenmarker.Token;

/**
 * Static text helpers of the syntax area. A word character is a letter, a digit or one of the
 * extra characters given.
 */
public class TextUtilities {

	private TextUtilities() {
	}

	public static boolean isWordChar(char c, String extraWordChars) {
		return Character.isLetterOrDigit(c) || (extraWordChars != null && extraWordChars.indexOf(c) != -1);
	}

	/**
	 * The start of the word that ends at pos: pos itself when the character before pos is no word
	 * character, -1 when pos lies outside the line.
	 */
	public static int findWordStart(String line, int pos, String extraWordChars) {
		if (pos < 0 || pos > line.length()) {
			return -1;
		}
		int start = pos;
		while (start > 0 && isWordChar(line.charAt(start - 1), extraWordChars)) {
			start--;
		}
		return start;
	}

	/**
	 * The end (exclusive) of the word that starts at pos.
	 */
	public static int findWordEnd(String line, int pos, String extraWordChars) {
		int end = Math.max(pos, 0);
		while (end < line.length() && isWordChar(line.charAt(end), extraWordChars)) {
			end++;
		}
		return end;
	}

	/**
	 * The spaces and tabs the string starts with.
	 */
	public static String getLeadingWhitespace(String str) {
		int i = 0;
		while (i < str.length() && (str.charAt(i) == ' ' || str.charAt(i) == '\t')) {
			i++;
		}
		return str.substring(0, i);
	}

	/**
	 * The tokens of a line of the area, ending in Token.END.
	 */
	public static Token getTokens(JSyntaxArea textArea, int line) {
		return textArea.getDocument().markTokens(line);
	}
}
