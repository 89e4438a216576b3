package org.jalvara.syntax.tokenmarker;

import org.jalvara.syntax.CStyleInputHandler;

/**
 * Marks Java: comments and doc comments, strings, keywords, primitive types, literals, annotations
 * (LABEL), method calls and labels.
 */
public class JavaTokenMarker extends CodeTokenMarker {

	public JavaTokenMarker() {
		this(javaRules());
	}

	protected JavaTokenMarker(Rules rules) {
		super(rules);
		setInputHandler(CStyleInputHandler.getInstance());
	}

	/** The rules of Java, which the BeanShell marker extends. */
	protected static Rules javaRules() {
		Rules r = Rules.cLike();
		r.varPrefixes = "@";
		r.varId = Token.LABEL;
		return r.words(Token.KEYWORD1, "abstract assert break case catch class continue default do else enum"
				+ " extends final finally for goto if implements import instanceof interface native new package"
				+ " private protected public record return static strictfp super switch synchronized this throw"
				+ " throws transient try var volatile while")
				.words(Token.KEYWORD3, "boolean byte char double float int long short void")
				.words(Token.LITERAL2, "true false null");
	}
}
