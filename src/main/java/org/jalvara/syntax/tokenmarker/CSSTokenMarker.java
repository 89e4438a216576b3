/*
 * Assigns highlighting bytes to CSS text one line at a time. markTokensImpl splits the line into
 * tokens and calls addToken once per token, choosing each byte from a state byte (0, 1, 3 or 7)
 * and two flags that are reset for every line. Words go through getTokenType, which checks the
 * keyword map from getKeywords first and the number-and-unit pattern of isDigit second, and
 * otherwise falls back to the current state. Only the state byte survives a call, so the byte
 * returned for one line is what the next line's call should start from. The keyword map is static,
 * built on first use and reused by every instance.
 */
package org.jalvara.syntax.tokenmarker;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.text.Segment;

import org.jalvara.syntax.CSSInputHandler;

/**
 * Highlights CSS one line at a time by splitting the line at punctuation, quotes and whitespace
 * and giving each piece a byte type. The byte returned by markTokensImpl carries comment, string
 * and parenthesis state over to the next line.
 */
public class CSSTokenMarker extends TokenMarker {

	/**
	 * This stays null until the first call to getKeywords fills it.
	 */
	private static Map<String, Byte> cssKeyword;

	/**
	 * Each new marker takes its input handler from CSSInputHandler.getInstance() when it is
	 * constructed, before any line is marked.
	 */
	public CSSTokenMarker() {
		setInputHandler(CSSInputHandler.getInstance());
	}

	@Override
	public String getName() {
		return "css";
	}

	/**
	 * The map lookup comes first, so a listed word wins over the number pattern. Anything else
	 * that matches isDigit gets 12, and the rest get defaultToken.
	 */
	public byte getTokenType(String token, byte defaultToken) {
		// For "bold" the map gives 8. For "12px" the map misses and isDigit gives 12. For "foo"
		// both miss and defaultToken comes back unchanged. Because isDigit also accepts a bare
		// unit, a lone "px" or "s" that is not in the map gets 12 as well.
		if (getKeywords().containsKey(token)) {
			return getKeywords().get(token);
		} else if (isDigit(token)) {
			// This 12 is the same byte that the lone-digit case and the '#' and '.' prefix branch
			// in markTokensImpl use.
			return 12;
		}
		return defaultToken;
	}

	@Override
	protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
		// Segment.toString copies only the characters between the segment's offset and count, so
		// the tokenizer sees exactly this line.
		String lineString = line.toString();
		// Delimiters are returned as tokens too, so every character of the line reaches addToken
		// exactly once and the token lengths add up to the line length. '.', '@', '#', '-' and '/'
		// are not delimiters and stay attached to the text around them.
		StringTokenizer st = new StringTokenizer(lineString, ":;{},()'\"\t ", true);

		// A line that starts in state 3 or 7 begins with lookup on, whatever the previous line
		// ended with. Only a line that starts inside a comment begins with it off.
		boolean lookupKeywords = token != 1;
		// This flag is per line. Once a ':' sets it, it stays set for the rest of the line, even
		// past ';' or '}'. It decides how "left" and tokens with a leading '-' are typed.
		boolean isValuePart = false;
		// Set while a string opened outside parentheses is open on this line; its closing quote
		// returns to 0.
		boolean quoted = false;
		// StringTokenizer never yields an empty token, so the charAt(0) calls below are always in
		// range.
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if (token == 1) {
				addToken(tok.length(), token);
				if (tok.endsWith("*/")) {
					// The state from before the comment is not restored. A comment opened inside
					// parentheses resumes at 0 with lookup on after it closes.
					token = 0;
					lookupKeywords = true;
				}
				continue;
			}
			// A one-character token is a delimiter, a lone digit or a lone letter. The first
			// switch picks its type and the second updates the state.
			if (tok.length() == 1) {
				// For "a{color:red}", '{', ':' and '}' each arrive alone and get 9. The ':' also
				// sets isValuePart before "red" is typed, and "color" was already typed 7 before
				// it.
				switch (tok.charAt(0)) {
				case ':':
					// This falls through on purpose: ':' marks the value part and is still typed 9
					// like the other punctuation.
					isValuePart = true;
				case ',':
				// '.' and '@' are not delimiters, so these cases fire only when the character
				// stands alone between delimiters.
				case '.':
				case ';':
				case '{':
				case '}':
				case '(':
				case ')':
					addToken(1, (byte) 9);
					break;
				// A lone '@' gets the same 8 as a longer token starting with '@' in the prefix
				// branch below.
				case '@':
					addToken(1, (byte) 8);
					break;
				// Spaces, tabs and both quote characters also reach this default, as do a lone
				// '#', '-' or '/', and all of them take the current state. A lone digit gets 12 in
				// every state but 1, even inside parentheses where lookup is off.
				default:
					// A lone letter keeps the current state and never reaches the keyword map or
					// isDigit.
					if (Character.isDigit(tok.charAt(0)))
						addToken(1, (byte) 12);
					else
						addToken(1, token);
					break;
				}
				// State changes happen only after the character has been emitted, so each quote is
				// coloured with the state in force before it. For url("a.png"), '(' moves to 3.
				// The first '"' moves 3 to 7 with lookup off, and "a.png" is emitted as 7. The
				// second '"' moves 7 back to 3 with lookup on, and ')' returns to 0.
				switch (tok.charAt(0)) {
				// Both quote characters drive one shared toggle, so a single quote can close a
				// string opened by a double quote. A quote that closes a string opened in state 0
				// returns to 0. Otherwise a quote seen in state 3 moves to 7 and turns lookup off,
				// and a quote in any other state moves to 3 and turns lookup on.
				case '"':
				case '\'':
					// For content: "a b" starting in state 0, the first quote is emitted as 0,
					// sets quoted and moves to 3. Then "a", the space and "b" are emitted as 3,
					// and the closing quote, also emitted as 3, returns to 0. Lookup stays on
					// inside such a string, so a listed word like "bold" between the quotes still
					// gets 8.
					if (quoted) {
						token = 0;
						quoted = false;
					} else if (token == 3) {
						token = 7;
						lookupKeywords = false;
					} else {
						// quoted is set only when the string starts in state 0. A quote that
						// closes a string opened inside parentheses is met in state 7 and lands
						// here too. It leaves quoted false, so the later ')' is what returns to 0.
						quoted = token == 0;
						token = 3;
						lookupKeywords = true;
					}
					break;
				case '(':
					// '(' keeps no depth count and turns lookup off. In rgb(255, 0, 0), "rgb" is
					// looked up before the '(' and gets 8, "255" takes state 3, and each lone "0"
					// still gets 12 from the first switch.
					token = 3;
					lookupKeywords = false;
					break;
				case ')':
					// ')' returns to 0 from any state, including 7. Because no depth is kept, in
					// f(g(x)) bold the first ')' already leaves state 3, and "bold" is looked up
					// and gets 8.
					token = 0;
					lookupKeywords = true;
					break;
				}
				continue;
			}
			// These prefix checks run before the comment and lookup checks and regardless of
			// state. So "#fff" or ".x" inside a string or after a comment still gets 12, and
			// "@media" gets 8.
			if (tok.charAt(0) == '@') {
				// '-' is not a delimiter, so "@font-face" stays one token and gets 8 as a whole in
				// every state but 1.
				addToken(tok.length(), (byte) 8);
			} else if (tok.charAt(0) == '#' || tok.charAt(0) == '.') {
				// Selectors such as "#nav" and ".item" get the same 12 as numbers, and so does a
				// value like ".5em". In "#fff;" the ';' is split off, so only "#fff" gets 12.
				addToken(tok.length(), (byte) 12);
			} else if (tok.startsWith("/*")) {
				token = 1;
				addToken(tok.length(), token);
				// The comment may also end inside the same token
				if (tok.endsWith("*/")) {
					token = 0;
				}
			} else if (lookupKeywords) {
				// "left" is the one word whose type depends on position: 8 after a ':' on the
				// line, 7 before it. Other words such as "right" or "top" take whatever byte the
				// map holds for them.
				if ("left".equals(tok)) {
					if (isValuePart) {
						addToken(tok.length(), (byte) 8);
					} else {
						addToken(tok.length(), (byte) 7);
					}
				}
				else if (tok.charAt(0) == '-' && !isValuePart) {
					// Before any ':' on the line, a word with a leading '-' such as "-webkit-box"
					// gets 13 even though it is not listed. After a ':' it goes through
					// getTokenType instead, where "-1px" fails isDigit and takes the current
					// state.
					addToken(tok.length(), (byte) 13);
				} else {
					// The current state is the fallback, so an unknown word inside parentheses
					// keeps type 3.
					addToken(tok.length(), getTokenType(tok, token));
				}				
			} else {
				// With lookup off, the whole token simply takes the current state.
				addToken(tok.length(), token);
			}
		}
		// The returned state seeds the next line. It is 1 when the line ends inside a comment, and
		// 3 or 7 when a quote or '(' is left unbalanced.
		return token;
	}

	/**
	 * This matches an optional integer part, an optional fraction and an optional unit, e.g. "12",
	 * "1.5em" or "100%". Every part is optional, so "", "px" and "s" match too, while "1.", "-1"
	 * and "1e3" do not.
	 */
	public static boolean isDigit(String str) {
		// String.matches tests the whole string. ".5em" matches through an empty integer part,
		// "0.5s" matches with the one-letter unit, and "12PX" fails because the units are matched
		// only in lowercase.
		return str.matches("^\\d*(\\.\\d+)?(pt|pc|in|mm|cm|em|ex|px|ms|s|%)?$");
	}

	/**
	 * The map is built once on the first call and shared by every instance. Keys are lowercase and
	 * HashMap matching is case-sensitive, so "COLOR" is not found. A later put replaces an earlier
	 * one for the same key, so "top", "bottom", "right", "baseline", "cue-before" and "cue-after"
	 * end up as 8, not 7.
	 */
	public static Map<String, Byte> getKeywords() {
		// Only the first call builds and fills the map. Every later call skips this block and
		// returns the same instance.
		if (cssKeyword == null) {
			cssKeyword = new HashMap<String, Byte>();

			// properties

			cssKeyword.put("background", new Byte((byte) 7));
			// Property names in this block get 7. markTokensImpl uses the stored byte wherever
			// lookup is on, so "color" gets 7 both before and after a ':' on the line.
			cssKeyword.put("background-attachment", new Byte((byte) 7));
			cssKeyword.put("background-color", new Byte((byte) 7));
			cssKeyword.put("background-image", new Byte((byte) 7));
			cssKeyword.put("background-position", new Byte((byte) 7));
			cssKeyword.put("background-repeat", new Byte((byte) 7));
			cssKeyword.put("color", new Byte((byte) 7));
			cssKeyword.put("font", new Byte((byte) 7));
			cssKeyword.put("font-family", new Byte((byte) 7));
			cssKeyword.put("font-size", new Byte((byte) 7));
			cssKeyword.put("font-size-adjust", new Byte((byte) 7));
			cssKeyword.put("font-style", new Byte((byte) 7));
			cssKeyword.put("font-variant", new Byte((byte) 7));
			cssKeyword.put("font-weight", new Byte((byte) 7));
			cssKeyword.put("font-stretch", new Byte((byte) 7));
			cssKeyword.put("src", new Byte((byte) 7));
			cssKeyword.put("definition-src", new Byte((byte) 7));
			cssKeyword.put("unicode-range", new Byte((byte) 7));
			cssKeyword.put("panose-1", new Byte((byte) 7));
			cssKeyword.put("stemv", new Byte((byte) 7));
			cssKeyword.put("stemh", new Byte((byte) 7));
			cssKeyword.put("units-per-em", new Byte((byte) 7));
			cssKeyword.put("slope", new Byte((byte) 7));
			cssKeyword.put("cap-height", new Byte((byte) 7));
			cssKeyword.put("x-height", new Byte((byte) 7));
			cssKeyword.put("ascent", new Byte((byte) 7));
			cssKeyword.put("descent", new Byte((byte) 7));
			cssKeyword.put("baseline", new Byte((byte) 7));
			cssKeyword.put("centerline", new Byte((byte) 7));
			cssKeyword.put("mathline", new Byte((byte) 7));
			cssKeyword.put("topline", new Byte((byte) 7));

			// text

			cssKeyword.put("letter-spacing", new Byte((byte) 7));
			cssKeyword.put("text-align", new Byte((byte) 7));
			cssKeyword.put("text-shadow", new Byte((byte) 7));
			cssKeyword.put("text-decoration", new Byte((byte) 7));
			cssKeyword.put("text-indent", new Byte((byte) 7));
			cssKeyword.put("text-transform", new Byte((byte) 7));
			cssKeyword.put("word-spacing", new Byte((byte) 7));
			cssKeyword.put("letter-spacing", new Byte((byte) 7));
			cssKeyword.put("white-space", new Byte((byte) 7));

			// borders

			cssKeyword.put("border", new Byte((byte) 7));
			cssKeyword.put("bottom", new Byte((byte) 7));
			cssKeyword.put("border-collapse", new Byte((byte) 7));
			cssKeyword.put("border-spacing", new Byte((byte) 7));
			cssKeyword.put("border-bottom", new Byte((byte) 7));
			cssKeyword.put("border-bottom-style", new Byte((byte) 7));
			cssKeyword.put("border-bottom-width", new Byte((byte) 7));
			cssKeyword.put("border-bottom-color", new Byte((byte) 7));
			cssKeyword.put("border-left", new Byte((byte) 7));
			cssKeyword.put("border-left-style", new Byte((byte) 7));
			cssKeyword.put("border-left-width", new Byte((byte) 7));
			cssKeyword.put("border-left-color", new Byte((byte) 7));
			cssKeyword.put("border-right", new Byte((byte) 7));
			cssKeyword.put("border-right-style", new Byte((byte) 7));
			cssKeyword.put("border-right-width", new Byte((byte) 7));
			cssKeyword.put("border-right-color", new Byte((byte) 7));
			cssKeyword.put("border-top", new Byte((byte) 7));
			cssKeyword.put("border-top-style", new Byte((byte) 7));
			cssKeyword.put("border-top-width", new Byte((byte) 7));
			cssKeyword.put("border-top-color", new Byte((byte) 7));
			cssKeyword.put("border-color", new Byte((byte) 7));
			cssKeyword.put("border-style", new Byte((byte) 7));
			cssKeyword.put("border-width", new Byte((byte) 7));

			// layout

			cssKeyword.put("clear", new Byte((byte) 7));
			cssKeyword.put("float", new Byte((byte) 7));
			cssKeyword.put("height", new Byte((byte) 7));
			cssKeyword.put("margin", new Byte((byte) 7));
			cssKeyword.put("margin-bottom", new Byte((byte) 7));
			cssKeyword.put("margin-left", new Byte((byte) 7));
			cssKeyword.put("margin-right", new Byte((byte) 7));
			cssKeyword.put("margin-top", new Byte((byte) 7));
			cssKeyword.put("padding", new Byte((byte) 7));
			cssKeyword.put("padding-bottom", new Byte((byte) 7));
			cssKeyword.put("padding-left", new Byte((byte) 7));
			cssKeyword.put("padding-right", new Byte((byte) 7));
			cssKeyword.put("padding-top", new Byte((byte) 7));
			cssKeyword.put("clear", new Byte((byte) 7));

			cssKeyword.put("display", new Byte((byte) 7));
			cssKeyword.put("position", new Byte((byte) 7));
			cssKeyword.put("top", new Byte((byte) 7));
			cssKeyword.put("right", new Byte((byte) 7));
			cssKeyword.put("bottom", new Byte((byte) 7));
			// getTokenType returns this 7 for "left". markTokensImpl types "left" in its own
			// branch before it would consult the map, choosing 7 or 8 by the position of ':'.
			cssKeyword.put("left", new Byte((byte) 7));
			cssKeyword.put("float", new Byte((byte) 7));
			cssKeyword.put("z-index", new Byte((byte) 7));
			cssKeyword.put("direction", new Byte((byte) 7));
			cssKeyword.put("unicode-bidi", new Byte((byte) 7));
			cssKeyword.put("width", new Byte((byte) 7));
			cssKeyword.put("min-width", new Byte((byte) 7));
			cssKeyword.put("max-width", new Byte((byte) 7));
			cssKeyword.put("height", new Byte((byte) 7));
			cssKeyword.put("min-height", new Byte((byte) 7));
			cssKeyword.put("max-height", new Byte((byte) 7));
			cssKeyword.put("line-height", new Byte((byte) 7));
			cssKeyword.put("vertical-align", new Byte((byte) 7));
			cssKeyword.put("overflow", new Byte((byte) 7));
			cssKeyword.put("clip", new Byte((byte) 7));
			cssKeyword.put("visibility", new Byte((byte) 7));

			cssKeyword.put("content", new Byte((byte) 7));
			cssKeyword.put(":after", new Byte((byte) 8));
			cssKeyword.put(":before", new Byte((byte) 8));
			cssKeyword.put("quotes", new Byte((byte) 7));
			cssKeyword.put("counter-reset", new Byte((byte) 7));
			cssKeyword.put("counter-increment", new Byte((byte) 7));
			cssKeyword.put("marker-offset", new Byte((byte) 7));

			// lists

			cssKeyword.put("list-style", new Byte((byte) 7));
			cssKeyword.put("list-style-image", new Byte((byte) 7));
			cssKeyword.put("list-style-position", new Byte((byte) 7));
			cssKeyword.put("list-style-type", new Byte((byte) 7));

			// printing

			cssKeyword.put("size", new Byte((byte) 7));
			cssKeyword.put("marks", new Byte((byte) 7));
			cssKeyword.put("page-break-before", new Byte((byte) 7));
			cssKeyword.put("page-break-after", new Byte((byte) 7));
			cssKeyword.put("page-break-inside", new Byte((byte) 7));
			cssKeyword.put("page", new Byte((byte) 7));
			cssKeyword.put("orphans", new Byte((byte) 7));
			cssKeyword.put("widows", new Byte((byte) 7));

			// tables

			cssKeyword.put("caption-side", new Byte((byte) 7));
			cssKeyword.put("table-layout", new Byte((byte) 7));
			cssKeyword.put("border-collapse", new Byte((byte) 7));
			cssKeyword.put("border-spacing", new Byte((byte) 7));
			cssKeyword.put("empty-cells", new Byte((byte) 7));
			cssKeyword.put("speak-headers", new Byte((byte) 7));

			// A bare "import" or "media" gets 7 from here. With the '@' attached, as in "@import",
			// the token is typed 8 by the '@' prefix branch before any lookup.
			cssKeyword.put("import", new Byte((byte) 7));
			cssKeyword.put("media", new Byte((byte) 7));
			cssKeyword.put("page", new Byte((byte) 7));
			cssKeyword.put("font-face", new Byte((byte) 7));

			cssKeyword.put("cursor", new Byte((byte) 7));
			cssKeyword.put("outline", new Byte((byte) 7));
			cssKeyword.put("outline-width", new Byte((byte) 7));
			cssKeyword.put("outline-style", new Byte((byte) 7));
			cssKeyword.put("outline-color", new Byte((byte) 7));

			cssKeyword.put("azimuth", new Byte((byte) 7));
			cssKeyword.put("volume", new Byte((byte) 7));
			cssKeyword.put("speak", new Byte((byte) 7));
			cssKeyword.put("pause", new Byte((byte) 7));
			cssKeyword.put("pause-before", new Byte((byte) 7));
			cssKeyword.put("pause-after", new Byte((byte) 7));
			cssKeyword.put("cue", new Byte((byte) 7));
			cssKeyword.put("cue-before", new Byte((byte) 7));
			cssKeyword.put("cue-after", new Byte((byte) 7));
			cssKeyword.put("play-during", new Byte((byte) 7));
			cssKeyword.put("elevation", new Byte((byte) 7));
			cssKeyword.put("speech-rate", new Byte((byte) 7));
			cssKeyword.put("voice-family", new Byte((byte) 7));
			cssKeyword.put("pitch", new Byte((byte) 7));
			cssKeyword.put("pitch-range", new Byte((byte) 7));
			cssKeyword.put("stress", new Byte((byte) 7));
			cssKeyword.put("richness", new Byte((byte) 7));
			cssKeyword.put("speak-punctuation", new Byte((byte) 7));
			cssKeyword.put("speak-numeral", new Byte((byte) 7));
			cssKeyword.put("speak-header-cell", new Byte((byte) 7));

			// values
			cssKeyword.put("rgb", new Byte((byte) 8));
			// In url(x), "url" is looked up before the '(' and gets 8, while everything inside the
			// parentheses is typed by state 3 or 7 with lookup off.
			cssKeyword.put("url", new Byte((byte) 8));

			cssKeyword.put("left-side", new Byte((byte) 8));
			cssKeyword.put("far-left", new Byte((byte) 8));
			cssKeyword.put("center-left", new Byte((byte) 8));
			cssKeyword.put("center", new Byte((byte) 8));
			cssKeyword.put("right", new Byte((byte) 8));
			cssKeyword.put("center-right", new Byte((byte) 8));
			cssKeyword.put("far-right", new Byte((byte) 8));
			cssKeyword.put("right-side", new Byte((byte) 8));
			cssKeyword.put("behind", new Byte((byte) 8));
			cssKeyword.put("leftwards", new Byte((byte) 8));
			cssKeyword.put("rightwards", new Byte((byte) 8));
			cssKeyword.put("inherit", new Byte((byte) 8));
			cssKeyword.put("scroll", new Byte((byte) 8));
			cssKeyword.put("fixed", new Byte((byte) 8));
			cssKeyword.put("transparent", new Byte((byte) 8));
			cssKeyword.put("none", new Byte((byte) 8));
			cssKeyword.put("repeat", new Byte((byte) 8));
			cssKeyword.put("repeat-x", new Byte((byte) 8));
			cssKeyword.put("repeat-y", new Byte((byte) 8));
			cssKeyword.put("no-repeat", new Byte((byte) 8));
			cssKeyword.put("collapse", new Byte((byte) 8));
			cssKeyword.put("separate", new Byte((byte) 8));
			cssKeyword.put("auto", new Byte((byte) 8));
			cssKeyword.put("open-quote", new Byte((byte) 8));
			cssKeyword.put("close-quote", new Byte((byte) 8));
			cssKeyword.put("no-open-quote", new Byte((byte) 8));
			cssKeyword.put("no-close-quote", new Byte((byte) 8));
			cssKeyword.put("cue-before", new Byte((byte) 8));
			cssKeyword.put("cue-after", new Byte((byte) 8));
			cssKeyword.put("crosshair", new Byte((byte) 8));
			cssKeyword.put("default", new Byte((byte) 8));
			cssKeyword.put("pointer", new Byte((byte) 8));
			cssKeyword.put("move", new Byte((byte) 8));
			cssKeyword.put("e-resize", new Byte((byte) 8));
			cssKeyword.put("ne-resize", new Byte((byte) 8));
			cssKeyword.put("nw-resize", new Byte((byte) 8));
			cssKeyword.put("n-resize", new Byte((byte) 8));
			cssKeyword.put("se-resize", new Byte((byte) 8));
			cssKeyword.put("sw-resize", new Byte((byte) 8));
			cssKeyword.put("s-resize", new Byte((byte) 8));
			cssKeyword.put("w-resize", new Byte((byte) 8));
			cssKeyword.put("text", new Byte((byte) 8));
			cssKeyword.put("wait", new Byte((byte) 8));
			cssKeyword.put("help", new Byte((byte) 8));
			cssKeyword.put("ltr", new Byte((byte) 8));
			cssKeyword.put("rtl", new Byte((byte) 8));
			cssKeyword.put("inline", new Byte((byte) 8));
			cssKeyword.put("block", new Byte((byte) 8));
			cssKeyword.put("list-item", new Byte((byte) 8));
			cssKeyword.put("run-in", new Byte((byte) 8));
			cssKeyword.put("compact", new Byte((byte) 8));
			cssKeyword.put("marker", new Byte((byte) 8));
			cssKeyword.put("table", new Byte((byte) 8));
			cssKeyword.put("inline-table", new Byte((byte) 8));
			cssKeyword.put("table-row-group", new Byte((byte) 8));
			cssKeyword.put("table-header-group", new Byte((byte) 8));
			cssKeyword.put("table-footer-group", new Byte((byte) 8));
			cssKeyword.put("table-row", new Byte((byte) 8));
			cssKeyword.put("table-column-group", new Byte((byte) 8));
			cssKeyword.put("table-column", new Byte((byte) 8));
			cssKeyword.put("table-cell", new Byte((byte) 8));
			cssKeyword.put("table-caption", new Byte((byte) 8));

			cssKeyword.put("below", new Byte((byte) 8));
			cssKeyword.put("level", new Byte((byte) 8));
			cssKeyword.put("above", new Byte((byte) 8));
			cssKeyword.put("higher", new Byte((byte) 8));
			cssKeyword.put("lower", new Byte((byte) 8));
			cssKeyword.put("show", new Byte((byte) 8));
			cssKeyword.put("hide", new Byte((byte) 8));
			cssKeyword.put("normal", new Byte((byte) 8));
			cssKeyword.put("wider", new Byte((byte) 8));
			cssKeyword.put("narrower", new Byte((byte) 8));
			cssKeyword.put("ultra-condensed", new Byte((byte) 8));
			cssKeyword.put("extra-condensed", new Byte((byte) 8));
			cssKeyword.put("condensed", new Byte((byte) 8));
			cssKeyword.put("semi-condensed", new Byte((byte) 8));
			cssKeyword.put("semi-expanded", new Byte((byte) 8));
			cssKeyword.put("expanded", new Byte((byte) 8));
			cssKeyword.put("extra-expanded", new Byte((byte) 8));
			cssKeyword.put("ultra-expanded", new Byte((byte) 8));
			cssKeyword.put("normal", new Byte((byte) 8));
			cssKeyword.put("italic", new Byte((byte) 8));
			cssKeyword.put("oblique", new Byte((byte) 8));
			cssKeyword.put("normal", new Byte((byte) 8));
			cssKeyword.put("xx-small", new Byte((byte) 8));
			cssKeyword.put("x-small", new Byte((byte) 8));
			cssKeyword.put("small", new Byte((byte) 8));
			cssKeyword.put("large", new Byte((byte) 8));
			cssKeyword.put("x-large", new Byte((byte) 8));
			cssKeyword.put("xx-large", new Byte((byte) 8));
			cssKeyword.put("thin", new Byte((byte) 8));
			cssKeyword.put("thick", new Byte((byte) 8));
			cssKeyword.put("smaller", new Byte((byte) 8));
			cssKeyword.put("larger", new Byte((byte) 8));
			cssKeyword.put("small-caps", new Byte((byte) 8));
			cssKeyword.put("inherit", new Byte((byte) 8));
			cssKeyword.put("bold", new Byte((byte) 8));
			cssKeyword.put("bolder", new Byte((byte) 8));
			cssKeyword.put("lighter", new Byte((byte) 8));
			cssKeyword.put("inside", new Byte((byte) 8));
			cssKeyword.put("outside", new Byte((byte) 8));
			cssKeyword.put("disc", new Byte((byte) 8));
			cssKeyword.put("circle", new Byte((byte) 8));
			cssKeyword.put("square", new Byte((byte) 8));
			cssKeyword.put("decimal", new Byte((byte) 8));
			cssKeyword.put("decimal-leading-zero", new Byte((byte) 8));
			cssKeyword.put("lower-roman", new Byte((byte) 8));
			cssKeyword.put("upper-roman", new Byte((byte) 8));
			cssKeyword.put("lower-greek", new Byte((byte) 8));
			cssKeyword.put("lower-alpha", new Byte((byte) 8));
			cssKeyword.put("lower-latin", new Byte((byte) 8));
			cssKeyword.put("upper-alpha", new Byte((byte) 8));
			cssKeyword.put("upper-latin", new Byte((byte) 8));
			cssKeyword.put("hebrew", new Byte((byte) 8));
			cssKeyword.put("armenian", new Byte((byte) 8));
			cssKeyword.put("georgian", new Byte((byte) 8));
			cssKeyword.put("cjk-ideographic", new Byte((byte) 8));
			cssKeyword.put("hiragana", new Byte((byte) 8));
			cssKeyword.put("katakana", new Byte((byte) 8));
			cssKeyword.put("hiragana-iroha", new Byte((byte) 8));
			cssKeyword.put("katakana-iroha", new Byte((byte) 8));
			cssKeyword.put("crop", new Byte((byte) 8));
			cssKeyword.put("cross", new Byte((byte) 8));
			cssKeyword.put("invert", new Byte((byte) 8));
			cssKeyword.put("hidden", new Byte((byte) 8));
			cssKeyword.put("always", new Byte((byte) 8));
			cssKeyword.put("avoid", new Byte((byte) 8));
			cssKeyword.put("x-low", new Byte((byte) 8));
			cssKeyword.put("low", new Byte((byte) 8));
			cssKeyword.put("high", new Byte((byte) 8));
			cssKeyword.put("x-high", new Byte((byte) 8));
			cssKeyword.put("absolute", new Byte((byte) 8));
			cssKeyword.put("fixed", new Byte((byte) 8));
			cssKeyword.put("relative", new Byte((byte) 8));
			cssKeyword.put("static", new Byte((byte) 8));
			cssKeyword.put("portrait", new Byte((byte) 8));
			cssKeyword.put("landscape", new Byte((byte) 8));
			cssKeyword.put("spell-out", new Byte((byte) 8));
			cssKeyword.put("digits", new Byte((byte) 8));
			cssKeyword.put("continuous", new Byte((byte) 8));
			cssKeyword.put("x-slow", new Byte((byte) 8));
			cssKeyword.put("slow", new Byte((byte) 8));
			cssKeyword.put("fast", new Byte((byte) 8));
			cssKeyword.put("x-fast", new Byte((byte) 8));
			cssKeyword.put("faster", new Byte((byte) 8));
			cssKeyword.put("slower", new Byte((byte) 8));
			cssKeyword.put("underline", new Byte((byte) 8));
			cssKeyword.put("overline", new Byte((byte) 8));
			cssKeyword.put("line-through", new Byte((byte) 8));
			cssKeyword.put("blink", new Byte((byte) 8));
			cssKeyword.put("capitalize", new Byte((byte) 8));
			cssKeyword.put("uppercase", new Byte((byte) 8));
			cssKeyword.put("lowercase", new Byte((byte) 8));
			cssKeyword.put("embed", new Byte((byte) 8));
			cssKeyword.put("bidi-override", new Byte((byte) 8));
			cssKeyword.put("baseline", new Byte((byte) 8));
			cssKeyword.put("sub", new Byte((byte) 8));
			cssKeyword.put("super", new Byte((byte) 8));
			cssKeyword.put("top", new Byte((byte) 8));
			cssKeyword.put("text-top", new Byte((byte) 8));
			cssKeyword.put("middle", new Byte((byte) 8));
			cssKeyword.put("bottom", new Byte((byte) 8));
			cssKeyword.put("text-bottom", new Byte((byte) 8));
			cssKeyword.put("visible", new Byte((byte) 8));
			cssKeyword.put("hidden", new Byte((byte) 8));
			cssKeyword.put("collapse", new Byte((byte) 8));
			cssKeyword.put("soft", new Byte((byte) 8));
			cssKeyword.put("loud", new Byte((byte) 8));
			cssKeyword.put("x-loud", new Byte((byte) 8));
			cssKeyword.put("pre", new Byte((byte) 8));
			cssKeyword.put("nowrap", new Byte((byte) 8));
			cssKeyword.put("dotted", new Byte((byte) 8));
			cssKeyword.put("dashed", new Byte((byte) 8));
			cssKeyword.put("solid", new Byte((byte) 8));
			cssKeyword.put("double", new Byte((byte) 8));
			cssKeyword.put("groove", new Byte((byte) 8));
			cssKeyword.put("ridge", new Byte((byte) 8));
			cssKeyword.put("inset", new Byte((byte) 8));
			cssKeyword.put("outset", new Byte((byte) 8));
			cssKeyword.put("once", new Byte((byte) 8));
			cssKeyword.put("both", new Byte((byte) 8));
			cssKeyword.put("silent", new Byte((byte) 8));
			cssKeyword.put("medium", new Byte((byte) 8));
			cssKeyword.put("mix", new Byte((byte) 8));
			cssKeyword.put("male", new Byte((byte) 8));
			cssKeyword.put("female", new Byte((byte) 8));
			cssKeyword.put("child", new Byte((byte) 8));
			cssKeyword.put("code", new Byte((byte) 8));

			// colors

			cssKeyword.put("aliceblue", new Byte((byte) 8));
			// Color names are matched exactly in lowercase, so "Red" or "RED" fall back to the
			// current state. Hex colors like "#ff0000" never reach this map, because the '#'
			// prefix branch gives them 12 first.
			cssKeyword.put("antiquewhite", new Byte((byte) 8));
			cssKeyword.put("aqua", new Byte((byte) 8));
			cssKeyword.put("aquamarine", new Byte((byte) 8));
			cssKeyword.put("azure", new Byte((byte) 8));
			cssKeyword.put("beige", new Byte((byte) 8));
			cssKeyword.put("bisque", new Byte((byte) 8));
			cssKeyword.put("black", new Byte((byte) 8));
			cssKeyword.put("blanchedalmond", new Byte((byte) 8));
			cssKeyword.put("blue", new Byte((byte) 8));
			cssKeyword.put("blueviolet", new Byte((byte) 8));
			cssKeyword.put("brown", new Byte((byte) 8));
			cssKeyword.put("burlywood", new Byte((byte) 8));
			cssKeyword.put("cadetblue", new Byte((byte) 8));
			cssKeyword.put("chartreuse", new Byte((byte) 8));
			cssKeyword.put("chocolate", new Byte((byte) 8));
			cssKeyword.put("coral", new Byte((byte) 8));
			cssKeyword.put("cornflowerblue", new Byte((byte) 8));
			cssKeyword.put("cornsilk", new Byte((byte) 8));
			cssKeyword.put("crimson", new Byte((byte) 8));
			cssKeyword.put("cyan", new Byte((byte) 8));
			cssKeyword.put("darkblue", new Byte((byte) 8));
			cssKeyword.put("darkcyan", new Byte((byte) 8));
			cssKeyword.put("darkgoldenrod", new Byte((byte) 8));
			cssKeyword.put("darkgray", new Byte((byte) 8));
			cssKeyword.put("darkgreen", new Byte((byte) 8));
			cssKeyword.put("darkgrey", new Byte((byte) 8));
			cssKeyword.put("darkkhaki", new Byte((byte) 8));
			cssKeyword.put("darkmagenta", new Byte((byte) 8));
			cssKeyword.put("darkolivegreen", new Byte((byte) 8));
			cssKeyword.put("darkorange", new Byte((byte) 8));
			cssKeyword.put("darkorchid", new Byte((byte) 8));
			cssKeyword.put("darkred", new Byte((byte) 8));
			cssKeyword.put("darksalmon", new Byte((byte) 8));
			cssKeyword.put("darkseagreen", new Byte((byte) 8));
			cssKeyword.put("darkslateblue", new Byte((byte) 8));
			cssKeyword.put("darkslategray", new Byte((byte) 8));
			cssKeyword.put("darkslategrey", new Byte((byte) 8));
			cssKeyword.put("darkturquoise", new Byte((byte) 8));
			cssKeyword.put("darkviolet", new Byte((byte) 8));
			cssKeyword.put("darkpink", new Byte((byte) 8));
			cssKeyword.put("deepskyblue", new Byte((byte) 8));
			cssKeyword.put("dimgray", new Byte((byte) 8));
			cssKeyword.put("dimgrey", new Byte((byte) 8));
			cssKeyword.put("dodgerblue", new Byte((byte) 8));
			cssKeyword.put("firebrick", new Byte((byte) 8));
			cssKeyword.put("floralwhite", new Byte((byte) 8));
			cssKeyword.put("forestgreen", new Byte((byte) 8));
			cssKeyword.put("fuchsia", new Byte((byte) 8));
			cssKeyword.put("gainsboro", new Byte((byte) 8));
			cssKeyword.put("ghostwhite", new Byte((byte) 8));
			cssKeyword.put("gold", new Byte((byte) 8));
			cssKeyword.put("goldenrod", new Byte((byte) 8));
			cssKeyword.put("gray", new Byte((byte) 8));
			cssKeyword.put("green", new Byte((byte) 8));
			cssKeyword.put("greenyellow", new Byte((byte) 8));
			cssKeyword.put("grey", new Byte((byte) 8));
			cssKeyword.put("honeydew", new Byte((byte) 8));
			cssKeyword.put("hotpink", new Byte((byte) 8));
			cssKeyword.put("indianred", new Byte((byte) 8));
			cssKeyword.put("indigo", new Byte((byte) 8));
			cssKeyword.put("ivory", new Byte((byte) 8));
			cssKeyword.put("khaki", new Byte((byte) 8));
			cssKeyword.put("lavender", new Byte((byte) 8));
			cssKeyword.put("lavenderblush", new Byte((byte) 8));
			cssKeyword.put("lawngreen", new Byte((byte) 8));
			cssKeyword.put("lemonchiffon", new Byte((byte) 8));
			cssKeyword.put("lightblue", new Byte((byte) 8));
			cssKeyword.put("lightcoral", new Byte((byte) 8));
			cssKeyword.put("lightcyan", new Byte((byte) 8));
			cssKeyword.put("lightgoldenrodyellow", new Byte((byte) 8));
			cssKeyword.put("lightgray", new Byte((byte) 8));
			cssKeyword.put("lightgreen", new Byte((byte) 8));
			cssKeyword.put("lightgrey", new Byte((byte) 8));
			cssKeyword.put("lightpink", new Byte((byte) 8));
			cssKeyword.put("lightsalmon", new Byte((byte) 8));
			cssKeyword.put("lightseagreen", new Byte((byte) 8));
			cssKeyword.put("lightskyblue", new Byte((byte) 8));
			cssKeyword.put("lightslategray", new Byte((byte) 8));
			cssKeyword.put("lightslategrey", new Byte((byte) 8));
			cssKeyword.put("lightsteelblue", new Byte((byte) 8));
			cssKeyword.put("lightyellow", new Byte((byte) 8));
			cssKeyword.put("lime", new Byte((byte) 8));
			cssKeyword.put("limegreen", new Byte((byte) 8));
			cssKeyword.put("linen", new Byte((byte) 8));
			cssKeyword.put("magenta", new Byte((byte) 8));
			cssKeyword.put("maroon", new Byte((byte) 8));
			cssKeyword.put("mediumaquamarine", new Byte((byte) 8));
			cssKeyword.put("mediumblue", new Byte((byte) 8));
			cssKeyword.put("mediumorchid", new Byte((byte) 8));
			cssKeyword.put("mediumpurple", new Byte((byte) 8));
			cssKeyword.put("mediumseagreen", new Byte((byte) 8));
			cssKeyword.put("mediumslateblue", new Byte((byte) 8));
			cssKeyword.put("mediumspringgreen", new Byte((byte) 8));
			cssKeyword.put("mediumturquoise", new Byte((byte) 8));
			cssKeyword.put("mediumvioletred", new Byte((byte) 8));
			cssKeyword.put("midnightblue", new Byte((byte) 8));
			cssKeyword.put("mintcream", new Byte((byte) 8));
			cssKeyword.put("mistyrose", new Byte((byte) 8));
			cssKeyword.put("moccasin", new Byte((byte) 8));
			cssKeyword.put("navajowhite", new Byte((byte) 8));
			cssKeyword.put("navy", new Byte((byte) 8));
			cssKeyword.put("oldlace", new Byte((byte) 8));
			cssKeyword.put("olive", new Byte((byte) 8));
			cssKeyword.put("olivedrab", new Byte((byte) 8));
			cssKeyword.put("orange", new Byte((byte) 8));
			cssKeyword.put("orangered", new Byte((byte) 8));
			cssKeyword.put("orchid", new Byte((byte) 8));
			cssKeyword.put("palegoldenrod", new Byte((byte) 8));
			cssKeyword.put("palegreen", new Byte((byte) 8));
			cssKeyword.put("paleturquoise", new Byte((byte) 8));
			cssKeyword.put("palevioletred", new Byte((byte) 8));
			cssKeyword.put("papayawhip", new Byte((byte) 8));
			cssKeyword.put("peachpuff", new Byte((byte) 8));
			cssKeyword.put("peru", new Byte((byte) 8));
			cssKeyword.put("pink", new Byte((byte) 8));
			cssKeyword.put("plum", new Byte((byte) 8));
			cssKeyword.put("powderblue", new Byte((byte) 8));
			cssKeyword.put("purple", new Byte((byte) 8));
			cssKeyword.put("red", new Byte((byte) 8));
			cssKeyword.put("rosybrown", new Byte((byte) 8));
			cssKeyword.put("royalblue", new Byte((byte) 8));
			cssKeyword.put("saddlebrown", new Byte((byte) 8));
			cssKeyword.put("salmon", new Byte((byte) 8));
			cssKeyword.put("sandybrown", new Byte((byte) 8));
			cssKeyword.put("seagreen", new Byte((byte) 8));
			cssKeyword.put("seashell", new Byte((byte) 8));
			cssKeyword.put("sienna", new Byte((byte) 8));
			cssKeyword.put("silver", new Byte((byte) 8));
			cssKeyword.put("skyblue", new Byte((byte) 8));
			cssKeyword.put("slateblue", new Byte((byte) 8));
			cssKeyword.put("slategray", new Byte((byte) 8));
			cssKeyword.put("slategrey", new Byte((byte) 8));
			cssKeyword.put("snow", new Byte((byte) 8));
			cssKeyword.put("springgreen", new Byte((byte) 8));
			cssKeyword.put("steelblue", new Byte((byte) 8));
			cssKeyword.put("tan", new Byte((byte) 8));
			cssKeyword.put("teal", new Byte((byte) 8));
			cssKeyword.put("thistle", new Byte((byte) 8));
			cssKeyword.put("tomato", new Byte((byte) 8));
			cssKeyword.put("turquoise", new Byte((byte) 8));
			cssKeyword.put("violet", new Byte((byte) 8));
			cssKeyword.put("wheat", new Byte((byte) 8));
			cssKeyword.put("white", new Byte((byte) 8));
			cssKeyword.put("whitesmoke", new Byte((byte) 8));
			cssKeyword.put("yellow", new Byte((byte) 8));
			cssKeyword.put("yellowgreen", new Byte((byte) 8));
		}
		// The same mutable HashMap is handed to every caller, so a put made through this reference
		// changes lookups for every marker.
		return cssKeyword;
	}

}
