package org.jalvara.syntax.tokenmarker;

import org.jalvara.syntax.CStyleInputHandler;

/**
 * Marks C: comments, strings, preprocessor lines, keywords, types, method calls and labels.
 */
public class CTokenMarker extends CodeTokenMarker {

	public CTokenMarker() {
		this(cRules());
	}

	protected CTokenMarker(Rules rules) {
		super(rules);
		setInputHandler(CStyleInputHandler.getInstance());
	}

	/** The rules of C, which the C++ marker extends. */
	protected static Rules cRules() {
		Rules r = Rules.cLike();
		r.preprocessor = '#';
		return r.words(Token.KEYWORD1, "auto break case const continue default do else enum extern for goto if"
				+ " inline register restrict return sizeof static struct switch typedef union volatile while")
				.words(Token.KEYWORD3, "char double float int long short signed unsigned void size_t")
				.words(Token.LITERAL2, "NULL");
	}
}
