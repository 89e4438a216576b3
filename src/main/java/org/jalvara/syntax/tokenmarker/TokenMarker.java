package org.jalvara.syntax.tokenmarker;

import javax.swing.text.Segment;

import org.jalvara.syntax.InputHandler;
import org.jalvara.syntax.SyntaxStyle;
import org.jalvara.syntax.TextAreaDefaults;

/**
 * Splits one line at a time into typed tokens. A subclass implements
 * {@link #markTokensImpl(byte, Segment, int)}: it gets the state at the start of the line, calls
 * {@link #addToken(int, byte)} once for every run of characters (the lengths add up to the line
 * length) and returns the state at the end of the line. This class adds the {@link Token#END}
 * terminator.
 * <p>
 * One marker instance is shared by all editors of a file type, so the marker keeps no per-line
 * state itself: the document of each area stores the state at the end of each line and hands it to
 * {@link #markTokens(Segment, int, byte)}.
 */
public abstract class TokenMarker {

	/** The first token of the line being marked. */
	protected Token firstToken;

	/** The last token added to the line being marked. */
	protected Token lastToken;

	private byte lastState;

	private InputHandler inputHandler;

	public TokenMarker() {
	}

	/**
	 * The unique name of this marker; it names the registry keys and templates of the mode.
	 */
	public String getName() {
		String name = getClass().getSimpleName();
		return name.endsWith("TokenMarker") ? name.substring(0, name.length() - 11).toLowerCase() : name;
	}

	/**
	 * Marks one line.
	 * 
	 * @param line the text of the line, without its newline
	 * @param lineIndex the index of the line
	 * @param state the state at the end of the previous line (Token.NULL for the first line)
	 * @return the tokens of the line, ending in a token with id Token.END
	 */
	public synchronized Token markTokens(Segment line, int lineIndex, byte state) {
		firstToken = null;
		lastToken = null;
		lastState = markTokensImpl(state, line, lineIndex);
		addToken(0, Token.END);
		return firstToken;
	}

	/**
	 * The state at the end of the line marked last by {@link #markTokens(Segment, int, byte)}.
	 */
	public synchronized byte getLastState() {
		return lastState;
	}

	/**
	 * Marks the line through {@link #addToken(int, byte)}.
	 * 
	 * @param token the state at the start of the line
	 * @param line the text of the line
	 * @param lineIndex the index of the line
	 * @return the state at the end of the line
	 */
	protected abstract byte markTokensImpl(byte token, Segment line, int lineIndex);

	/**
	 * Appends a token to the current line. Tokens of length 0 are skipped, except END.
	 */
	protected void addToken(int length, byte id) {
		if (length == 0 && id != Token.END) {
			return;
		}
		Token t = new Token(length, id);
		if (firstToken == null) {
			firstToken = t;
		} else {
			lastToken.next = t;
		}
		lastToken = t;
	}

	/**
	 * The string that starts a line comment in this mode, used by the comment-line command; null
	 * when the mode has none. Markers of languages with line comments override this.
	 */
	public String getLineComment() {
		return null;
	}

	/**
	 * The key handler of this mode; null means the default handler.
	 */
	public InputHandler getInputHandler() {
		return inputHandler;
	}

	public void setInputHandler(InputHandler inputHandler) {
		this.inputHandler = inputHandler;
	}

	/**
	 * The default styles, indexed by token id.
	 */
	public SyntaxStyle[] getSyntaxStyles() {
		return TextAreaDefaults.getDefaults().styles;
	}
}
