package org.jalvara.syntax.tokenmarker;

/**
 * Marks JavaScript: comments, the three kinds of strings, keywords, literals, built-in objects and
 * method calls. The HTML markers use it for script elements.
 */
public class JavaScriptTokenMarker extends CodeTokenMarker {

	public JavaScriptTokenMarker() {
		super(Rules.cLike().words(Token.KEYWORD1, "async await break case catch class const continue debugger"
				+ " default delete do else export extends finally for function get if import in instanceof let"
				+ " new of return set static super switch this throw try typeof var void while with yield")
				.words(Token.LITERAL2, "true false null undefined NaN Infinity")
				.words(Token.KEYWORD3, "Array Boolean Date JSON Math Number Object Promise RegExp String"
						+ " console document window"));
		rules.quotes = "\"'`";
	}
}
