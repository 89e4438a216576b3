package org.jalvara.syntax.tokenmarker;

/**
 * Marks TeX and LaTeX: % comments, \commands (KEYWORD1) and $math$ (LITERAL2) over lines; braces and
 * brackets are operators.
 */
public class TeXTokenMarker extends CodeTokenMarker {

	public TeXTokenMarker() {
		super(new Rules());
		rules.lineComments = new String[] { "%" };
		rules.quotes = "$";
		rules.multiLineStrings = true;
		rules.varPrefixes = "\\";
		rules.varId = Token.KEYWORD1;
		rules.wordChars = "@";
	}
}
