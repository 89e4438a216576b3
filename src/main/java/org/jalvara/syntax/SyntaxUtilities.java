/*
 * Builds the built-in token style table that TextAreaDefaults starts from before registry styles
 * replace entries.
 */
package org.jalvara.syntax;

import java.awt.Color;

import org.jalvara.syntax.tokenmarker.Token;

/**
 * Static helpers of the syntax package.
 */
public class SyntaxUtilities {

	/**
	 * Private, so the class only serves its static helpers and is never instantiated.
	 */
	private SyntaxUtilities() {
	}

	/**
	 * The built-in styles, indexed by token id (Token.ID_COUNT entries; id NULL has none).
	 */
	public static SyntaxStyle[] getDefaultSyntaxStyles() {
		// The slot for id NULL stays null, and the painter's walk draws a token with a null style
		// in the plain font and foreground colour.
		SyntaxStyle[] styles = new SyntaxStyle[Token.ID_COUNT];
		// Each colour is a 0xRRGGBB int; the booleans are italic, then bold.
		styles[Token.COMMENT1] = new SyntaxStyle(new Color(0x008000), true, false);
		styles[Token.COMMENT2] = new SyntaxStyle(new Color(0x3F5FBF), true, false);
		styles[Token.COMMENT3] = new SyntaxStyle(new Color(0x808080), true, false);
		styles[Token.KEYWORD1] = new SyntaxStyle(new Color(0x7F0055), false, true);
		styles[Token.KEYWORD2] = new SyntaxStyle(new Color(0x0000C0), false, true);
		styles[Token.KEYWORD3] = new SyntaxStyle(new Color(0x9900CC), false, false);
		styles[Token.LITERAL1] = new SyntaxStyle(new Color(0x2A00FF), false, false);
		styles[Token.LITERAL2] = new SyntaxStyle(new Color(0x650099), false, true);
		styles[Token.LITERAL3] = new SyntaxStyle(new Color(0xA05000), false, false);
		styles[Token.LABEL] = new SyntaxStyle(new Color(0x990033), false, true);
		styles[Token.OPERATOR] = new SyntaxStyle(Color.black, false, true);
		styles[Token.INVALID] = new SyntaxStyle(Color.red, false, true);
		styles[Token.METHOD] = new SyntaxStyle(new Color(0x004080), false, false);
		// A new array is built on every call, so loadStyles can replace entries without changing
		// later results.
		return styles;
	}
}
