package org.jalvara.syntax.tokenmarker;

import javax.swing.text.Segment;

/**
 * Marks XML-like markup: tags and their names (KEYWORD1), attribute names (KEYWORD2), attribute
 * values (LITERAL1), entities (LITERAL2), comments (COMMENT1), CDATA sections (LITERAL3) and
 * declarations and processing instructions (KEYWORD3). In HTML the content of script and style
 * elements is handed to the JavaScript and CSS markers, and server code between an open and a
 * close delimiter (PHP, JSP) is handed to a code marker.
 * <p>
 * The state byte holds, in its low four bits, the state inside the current region: for markup
 * 0 text, 1 "&lt;!--" comment, 2 inside a tag, 3 and 4 inside a double- or single-quoted value,
 * 5 CDATA, 6 processing instruction, 7 and 8 inside a script or style start tag, 9 "&lt;%--"
 * comment, 10 declaration, 11 to 14 inside a double- or single-quoted value of a script or style start
 * tag; for script, style and server code the state of their marker. Bits 4-6
 * hold the region (0 markup, 1 script, 2 style). Server code sets bit 7 and keeps in bits 4-6 the
 * place to return to after the close delimiter, an index into {@link #RESUME}.
 */
public abstract class MarkupTokenMarker extends CodeTokenMarker {

	/** The text that ends each markup state, and the id of that state. */
	private static final String[] CLOSE = { null, "-->", null, null, null, "]]>", "?>", null, null, "--%>", ">", null,
			null, null, null };
	private static final byte[] CLOSE_ID = { 0, Token.COMMENT1, 0, 0, 0, Token.LITERAL3, Token.KEYWORD3, 0, 0,
			Token.COMMENT1, Token.KEYWORD3, 0, 0, 0, 0 };

	/** The {region, state} pairs in which server code may start, and to which it returns. */
	private static final int[][] RESUME = { { 0, 0 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { 1, 0 }, { 1, 3 }, { 1, 4 },
			{ 2, 0 } };

	private final boolean html;
	private final TokenMarker script = new JavaScriptTokenMarker();
	private final TokenMarker style = new CSSTokenMarker();
	private final TokenMarker server;
	private final String serverOpen, serverClose;

	/**
	 * @param html whether script and style elements hold JavaScript and CSS
	 * @param server the marker of server code, null for none
	 * @param serverOpen the text that starts server code
	 * @param serverClose the text that ends server code
	 */
	protected MarkupTokenMarker(boolean html, TokenMarker server, String serverOpen, String serverClose) {
		super(null);
		this.html = html;
		this.server = server;
		this.serverOpen = serverOpen;
		this.serverClose = serverClose;
	}

	@Override
	protected byte markLine(byte token, Segment line, int lineIndex) {
		String text = line.toString();
		int n = text.length();
		int state = token & 0xff;
		boolean inServer = state >= 0x80;
		int region = state >> 4 & 7;
		int sub = state & 15;
		int i = 0;
		while (i < n) {
			if (inServer) {
				int close = text.indexOf(serverClose, i);
				int stop = close < 0 ? n : close;
				sub = embed(server, line, i, stop, sub, lineIndex);
				i = stop;
				if (close >= 0) {
					emit(serverClose.length(), Token.KEYWORD3);
					i += serverClose.length();
					inServer = false;
					sub = RESUME[region][1];
					region = RESUME[region][0];
				}
				continue;
			}
			if (region == 0 && sub == 0 && (text.startsWith("<!--", i) || text.startsWith("<%--", i))) {
				sub = text.charAt(i + 1) == '!' ? 1 : 9;
				emit(4, Token.COMMENT1);
				i += 4;
				continue;
			}
			int resume = server != null && text.startsWith(serverOpen, i) ? resumeIndex(region, sub) : -1;
			if (resume >= 0) {
				int j = i + serverOpen.length();
				while (j < n && Character.isLetter(text.charAt(j))) {
					j++;
				}
				if (j < n && "=!@".indexOf(text.charAt(j)) >= 0) {
					j++;
				}
				emit(j - i, Token.KEYWORD3);
				inServer = true;
				region = resume;
				sub = 0;
				i = j;
				continue;
			}
			if (region != 0) {
				int close = indexOfIgnoreCase(text, region == 1 ? "</script" : "</style", i);
				int stop = close < 0 ? n : close;
				// An open delimiter at i was not taken above (its state cannot resume), so look past it.
				int open = server == null ? -1 : text.indexOf(serverOpen, i + 1);
				stop = open >= 0 && open < stop ? open : stop;
				sub = embed(region == 1 ? script : style, line, i, stop, sub, lineIndex);
				if (stop == close) {
					region = sub = 0;
				}
				i = stop;
				continue;
			}
			if (CLOSE[sub] != null) {
				int close = text.indexOf(CLOSE[sub], i);
				int stop = close < 0 ? n : close + CLOSE[sub].length();
				emit(stop - i, CLOSE_ID[sub]);
				sub = close < 0 ? sub : 0;
				i = stop;
				continue;
			}
			i = sub == 0 ? markText(text, i) : markTag(text, i, sub);
			// A '>' that closes a script or style start tag opens its region.
			region = nextSub < 0 && sub == 7 ? 1 : nextSub < 0 && sub == 8 ? 2 : 0;
			sub = Math.max(nextSub, 0);
		}
		return (byte) ((inServer ? 0x80 : 0) | region << 4 | sub);
	}

	/** The markup state after {@link #markText} or {@link #markTag}; -1 after a '>' closed a tag. */
	private int nextSub;

	/** Marks markup text from i on and returns the end; sets nextSub. */
	private int markText(String text, int i) {
		int n = text.length();
		char c = text.charAt(i);
		nextSub = 0;
		if (c == '&') {
			int j = i + 1;
			while (j < n && (Character.isLetterOrDigit(text.charAt(j)) || text.charAt(j) == '#')) {
				j++;
			}
			boolean entity = j < n && text.charAt(j) == ';' && j > i + 1;
			emit(entity ? j + 1 - i : 1, entity ? Token.LITERAL2 : Token.NULL);
			return entity ? j + 1 : i + 1;
		}
		if (c != '<') {
			int j = i;
			while (j < n && text.charAt(j) != '<' && text.charAt(j) != '&') {
				j++;
			}
			emit(j - i, Token.NULL);
			return j;
		}
		if (text.startsWith("<![CDATA[", i)) {
			nextSub = 5;
			return i;
		}
		if (text.startsWith("<?", i) || text.startsWith("<!", i)) {
			nextSub = text.charAt(i + 1) == '?' ? 6 : 10;
			return i;
		}
		int j = text.startsWith("</", i) ? i + 2 : i + 1;
		int nameStart = j;
		while (j < n && (Character.isLetterOrDigit(text.charAt(j)) || "_:-.".indexOf(text.charAt(j)) >= 0)) {
			j++;
		}
		if (j == nameStart) {
			emit(j - i, Token.NULL);
			return j;
		}
		String name = text.substring(nameStart, j);
		boolean start = html && nameStart == i + 1;
		nextSub = start && name.equalsIgnoreCase("script") ? 7 : start && name.equalsIgnoreCase("style") ? 8 : 2;
		emit(j - i, Token.KEYWORD1);
		return j;
	}

	/** Marks inside a tag (sub 2, 7 or 8) or a quoted value (3, 4, 11 to 14) from i on; sets nextSub. */
	private int markTag(String text, int i, int sub) {
		int n = text.length();
		char c = text.charAt(i);
		nextSub = sub;
		boolean inValue = sub == 3 || sub == 4 || sub > 10;
		if (inValue || c == '"' || c == '\'') {
			// A value closed on this line keeps the tag state (also of a script or style tag).
			char quote = inValue ? (sub % 2 == 1 ? '"' : '\'') : c;
			int tag = inValue ? (sub < 11 ? 2 : sub < 13 ? 7 : 8) : sub;
			int j = inValue ? i : i + 1;
			while (j < n && text.charAt(j) != quote && (server == null || tag != 2 || !text.startsWith(serverOpen, j))) {
				j++;
			}
			boolean closed = j < n && text.charAt(j) == quote;
			j += closed ? 1 : 0;
			emit(j - i, Token.LITERAL1);
			nextSub = closed ? tag : (tag == 2 ? 3 : tag == 7 ? 11 : 13) + (quote == '"' ? 0 : 1);
			return j;
		}
		if (c == '>' || text.startsWith("/>", i)) {
			nextSub = c == '>' ? -1 : 0;
			emit(c == '>' ? 1 : 2, Token.KEYWORD1);
			return c == '>' ? i + 1 : i + 2;
		}
		if (Character.isWhitespace(c) || c == '=' || c == '/' || c == '<') {
			emit(1, Character.isWhitespace(c) ? Token.NULL : Token.OPERATOR);
			return i + 1;
		}
		int j = i;
		while (j < n && !Character.isWhitespace(text.charAt(j)) && "=>/<\"'".indexOf(text.charAt(j)) < 0) {
			j++;
		}
		emit(j - i, Token.KEYWORD2);
		return j;
	}

	private static int resumeIndex(int region, int sub) {
		for (int k = 0; k < RESUME.length; k++) {
			if (RESUME[k][0] == region && RESUME[k][1] == sub) {
				return k;
			}
		}
		return -1;
	}

	private static int indexOfIgnoreCase(String text, String s, int from) {
		for (int i = from; i + s.length() <= text.length(); i++) {
			if (text.regionMatches(true, i, s, 0, s.length())) {
				return i;
			}
		}
		return -1;
	}
}
