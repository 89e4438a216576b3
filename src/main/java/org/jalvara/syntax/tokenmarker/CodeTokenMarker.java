package org.jalvara.syntax.tokenmarker;

import java.util.HashMap;
import java.util.Map;

import javax.swing.text.Segment;

import org.jalvara.syntax.CStyleInputHandler;
import org.jalvara.syntax.TextUtilities;

/**
 * Marks a programming language from a table of {@link Rules}: line and block comments, quoted
 * strings, variables with a prefix character, numbers, keywords from a plain map, method calls and
 * labels; every other character is an operator. Runs of the same id are joined into one token.
 * <p>
 * The state at the end of a line is 0, 1 inside a block comment, 2 inside a doc comment (a block
 * comment opened by "/**"), 3 + n inside a string opened by the n-th quote character, and 7 + n
 * inside a triple-quoted string. States stay below 16, so markup markers can embed them.
 */
public class CodeTokenMarker extends TokenMarker {

	/** The lexical rules of one language. */
	public static class Rules {
		final Map<String, Byte> keywords = new HashMap<String, Byte>();
		String[] lineComments = {};
		/** Block comment delimiters; null when the language has none. */
		String blockStart, blockEnd;
		/** A block comment opened by blockStart followed by '*' is a doc comment (COMMENT2). */
		boolean docComments;
		/** Quote characters; '"' opens a LITERAL1 string, the others a LITERAL2 string. */
		String quotes = "\"'";
		/** Strings go on over the end of the line. */
		boolean multiLineStrings;
		/** Three quote characters open a string that ends with the same three. */
		boolean tripleQuotes;
		/** The escape character of strings, 0 for none. */
		char escape = '\\';
		/** A line whose first character is this one is a preprocessor line (KEYWORD2); 0 for none. */
		char preprocessor;
		/** Characters that start a variable, marked with varId. */
		String varPrefixes = "";
		byte varId = Token.KEYWORD2;
		/** Characters that belong to words besides letters and digits. */
		String wordChars = "_";
		/** Keywords are matched in lower case. */
		boolean ignoreCase;
		/** A word followed by '(' is a METHOD. */
		boolean methods;
		/** The first word of a line followed by a single ':' is a LABEL. */
		boolean labels;
		/** The marker installs the C-style key handler. */
		boolean cStyle;

		/** Puts each of the space-separated words into the keyword map with the given id. */
		public Rules words(byte id, String list) {
			for (String word : list.trim().split("\\s+")) {
				keywords.put(ignoreCase ? word.toLowerCase() : word, id);
			}
			return this;
		}

		/** The line comment and block comment delimiters (null for none). */
		Rules comments(String line, String start, String end) {
			lineComments = new String[] { line };
			blockStart = start;
			blockEnd = end;
			return this;
		}

		/** The rules of C and its relatives: // and block comments, methods, labels, C-style keys. */
		static Rules cLike() {
			Rules r = new Rules().comments("//", "/*", "*/");
			r.docComments = r.methods = r.labels = r.cStyle = true;
			return r;
		}

		/** The rules of SQL dialects: -- and block comments, strings over lines, any-case words. */
		static Rules sql() {
			Rules r = new Rules().comments("--", "/*", "*/");
			r.multiLineStrings = r.ignoreCase = true;
			r.escape = 0;
			return r;
		}
	}

	protected final Rules rules;

	private byte pendingId;
	private int pendingLength;

	protected CodeTokenMarker(Rules rules) {
		this.rules = rules;
		if (rules != null && rules.cStyle) {
			setInputHandler(CStyleInputHandler.getInstance());
		}
	}

	@Override
	public String getLineComment() {
		return rules == null || rules.lineComments.length == 0 ? null : rules.lineComments[0];
	}

	@Override
	protected byte markTokensImpl(byte state, Segment line, int lineIndex) {
		pendingLength = 0;
		byte end = markLine(state, line, lineIndex);
		flush();
		return end;
	}

	/** Marks one line through {@link #emit(int, byte)}; the rules' marking by default. */
	protected byte markLine(byte state, Segment line, int lineIndex) {
		return markCode(state, line.toString());
	}

	/** Adds a token, joined with the previous one when both have the same id. */
	protected void emit(int length, byte id) {
		if (length <= 0) {
			return;
		}
		if (id != pendingId) {
			flush();
			pendingId = id;
		}
		pendingLength += length;
	}

	protected void flush() {
		addToken(pendingLength, pendingId);
		pendingLength = 0;
	}

	/** Emits the tokens that the given marker finds in line[from, to) and returns its end state. */
	protected int embed(TokenMarker marker, Segment line, int from, int to, int state, int lineIndex) {
		if (to <= from) {
			return state;
		}
		Segment part = new Segment(line.array, line.offset + from, to - from);
		for (Token t = marker.markTokens(part, lineIndex, (byte) state); t.id != Token.END; t = t.next) {
			emit(t.length, t.id);
		}
		return marker.getLastState();
	}

	/** Marks the whole text by the rules and returns the state at its end. */
	protected byte markCode(byte state, String text) {
		Rules r = rules;
		int n = text.length();
		int i = 0;
		boolean lineStart = true;
		while (i < n) {
			if (state == 1 || state == 2) {
				int close = text.indexOf(r.blockEnd, i);
				int stop = close < 0 ? n : close + r.blockEnd.length();
				emit(stop - i, state == 1 ? Token.COMMENT1 : Token.COMMENT2);
				i = stop;
				state = close < 0 ? state : 0;
				continue;
			}
			if (state >= 3) {
				int quoteIndex = (state - 3) % 4;
				char quote = r.quotes.charAt(quoteIndex);
				int quoteLength = state >= 7 ? 3 : 1;
				int j = i;
				while (j < n && !(text.startsWith(repeat(quote, quoteLength), j))) {
					j += text.charAt(j) == r.escape && r.escape != 0 ? 2 : 1;
				}
				boolean closed = j < n;
				j = closed ? j + quoteLength : n;
				emit(j - i, quote == '"' ? Token.LITERAL1 : Token.LITERAL2);
				// A backtick string always goes on over the end of the line.
				if (closed || !(quoteLength == 3 || r.multiLineStrings || quote == '`' || text.charAt(n - 1) == r.escape)) {
					state = 0;
				}
				i = j;
				continue;
			}
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				emit(1, Token.NULL);
				i++;
				continue;
			}
			if (lineStart && c == r.preprocessor && c != 0) {
				emit(n - i, Token.KEYWORD2);
				break;
			}
			lineStart = false;
			if (startsWithAny(text, i, r.lineComments)) {
				emit(n - i, Token.COMMENT1);
				break;
			}
			if (r.blockStart != null && text.startsWith(r.blockStart, i)) {
				int after = i + r.blockStart.length();
				boolean doc = r.docComments && text.startsWith("*", after) && !text.startsWith(r.blockEnd, after);
				state = (byte) (doc ? 2 : 1);
				emit(after - i, doc ? Token.COMMENT2 : Token.COMMENT1);
				i = after;
				continue;
			}
			int quoteIndex = r.quotes.indexOf(c);
			if (quoteIndex >= 0) {
				boolean triple = r.tripleQuotes && text.startsWith(repeat(c, 3), i);
				state = (byte) (3 + quoteIndex + (triple ? 4 : 0));
				emit(triple ? 3 : 1, c == '"' ? Token.LITERAL1 : Token.LITERAL2);
				i += triple ? 3 : 1;
				continue;
			}
			int j = i + 1;
			if (r.varPrefixes.indexOf(c) >= 0) {
				while (j < n && r.varPrefixes.indexOf(text.charAt(j)) >= 0) {
					j++;
				}
				int brace = j < n ? "({".indexOf(text.charAt(j)) : -1;
				if (brace >= 0) {
					int close = text.indexOf(")}".charAt(brace), j);
					j = close < 0 ? n : close + 1;
				} else {
					j = TextUtilities.findWordEnd(text, j, r.wordChars);
					if (j == i + 1 && j < n && !Character.isWhitespace(text.charAt(j))) {
						j++;
					}
				}
				emit(j - i, r.varId);
			} else if (Character.isDigit(c)) {
				j = TextUtilities.findWordEnd(text, i, r.wordChars);
				while (j < n && text.charAt(j) == '.') {
					j = TextUtilities.findWordEnd(text, j + 1, r.wordChars);
				}
				emit(j - i, Token.LITERAL3);
			} else if (TextUtilities.isWordChar(c, r.wordChars)) {
				j = TextUtilities.findWordEnd(text, i, r.wordChars);
				String word = text.substring(i, j);
				Byte id = r.keywords.get(r.ignoreCase ? word.toLowerCase() : word);
				int next = j;
				while (next < n && Character.isWhitespace(text.charAt(next))) {
					next++;
				}
				char after = next < n ? text.charAt(next) : 0;
				if (id == null && r.methods && after == '(') {
					id = Token.METHOD;
				} else if (id == null && r.labels && i == firstNonSpace(text, 0) && after == ':'
						&& !text.startsWith("::", next) && !text.startsWith(":=", next)) {
					id = Token.LABEL;
				}
				emit(j - i, id == null ? Token.NULL : id);
			} else {
				emit(1, Token.OPERATOR);
			}
			i = j;
		}
		return state;
	}

	static int firstNonSpace(String text, int i) {
		while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
			i++;
		}
		return i;
	}

	static boolean startsWithAny(String text, int i, String... prefixes) {
		for (String prefix : prefixes) {
			if (text.startsWith(prefix, i)) {
				return true;
			}
		}
		return false;
	}

	private static String repeat(char c, int count) {
		return String.valueOf(c).repeat(count);
	}
}
