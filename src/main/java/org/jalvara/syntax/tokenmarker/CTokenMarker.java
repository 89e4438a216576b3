package org.jalvara.syntax.tokenmarker;

/**
 * Marks C: comments, strings, preprocessor lines, keywords, types, method calls and labels.
 */
public class CTokenMarker extends CodeTokenMarker {

	public CTokenMarker() {
		super(Rules.cLike().words(Token.KEYWORD1, "auto break case const continue default do else enum extern for"
				+ " goto if inline register restrict return sizeof static struct switch typedef union volatile while")
				.words(Token.KEYWORD3, "char double float int long short signed unsigned void size_t")
				.words(Token.LITERAL2, "NULL"));
		rules.preprocessor = '#';
	}
}
