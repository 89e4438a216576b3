package org.jalvara.syntax.tokenmarker;

/**
 * One run of characters of a line with the same type. A marker hands out the tokens of a line as a
 * linked list that ends in a token whose id is {@link #END}. The ids 0..{@link #ID_COUNT}-1 index
 * the style array of the marker.
 */
public class Token {

	/** Plain text. */
	public static final byte NULL = 0;
	public static final byte COMMENT1 = 1;
	public static final byte COMMENT2 = 2;
	public static final byte LITERAL1 = 3;
	public static final byte LITERAL2 = 4;
	public static final byte LABEL = 5;
	public static final byte KEYWORD1 = 6;
	public static final byte KEYWORD2 = 7;
	public static final byte KEYWORD3 = 8;
	public static final byte OPERATOR = 9;
	public static final byte INVALID = 10;
	public static final byte COMMENT3 = 11;
	public static final byte LITERAL3 = 12;
	public static final byte METHOD = 13;

	/** The number of style ids. */
	public static final byte ID_COUNT = 14;

	/** Ends the token list of a line; never a style index. */
	public static final byte END = 127;

	/** The number of characters of this token. */
	public int length;

	/** The type of this token. */
	public byte id;

	/** The next token of the line, null after END. */
	public Token next;

	public Token(int length, byte id) {
		this.length = length;
		this.id = id;
	}

	@Override
	public String toString() {
		return "[id=" + id + ",length=" + length + "]";
	}
}
