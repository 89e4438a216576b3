package org.jalvara.syntax.tokenmarker;

/**
 * Marks Java: comments and doc comments, strings, keywords, primitive types, literals, annotations
 * (LABEL), method calls and labels.
 */
public class JavaTokenMarker extends CodeTokenMarker {

	public JavaTokenMarker() {
		super(Rules.cLike().words(Token.KEYWORD1, "abstract assert break case catch class continue default do else"
				+ " enum extends final finally for goto if implements import instanceof interface native new package"
				+ " private protected public record return static strictfp super switch synchronized this throw"
				+ " throws transient try var volatile while")
				.words(Token.KEYWORD3, "boolean byte char double float int long short void")
				.words(Token.LITERAL2, "true false null"));
		rules.varPrefixes = "@";
		rules.varId = Token.LABEL;
	}
}
