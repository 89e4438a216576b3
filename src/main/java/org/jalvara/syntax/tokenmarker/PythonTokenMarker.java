package org.jalvara.syntax.tokenmarker;

/**
 * Marks Python: # comments, strings and triple-quoted strings over lines, keywords, constants,
 * built-ins, decorators (LABEL) and method calls.
 */
public class PythonTokenMarker extends CodeTokenMarker {

	public PythonTokenMarker() {
		super(new Rules().words(Token.KEYWORD1, "and as assert async await break class continue def del elif"
				+ " else except finally for from global if import in is lambda nonlocal not or pass raise return"
				+ " try while with yield")
				.words(Token.LITERAL2, "True False None")
				.words(Token.KEYWORD3, "self cls")
				.words(Token.KEYWORD2, "dict float int isinstance len list open print range set str super"
						+ " tuple type"));
		rules.lineComments = new String[] { "#" };
		rules.tripleQuotes = rules.methods = true;
		rules.varPrefixes = "@";
		rules.varId = Token.LABEL;
	}
}
