package org.jalvara.syntax.tokenmarker;

/**
 * Marks makefiles: # comments, targets (LABEL), $(variables), directives and quoted strings.
 */
public class MakefileTokenMarker extends CodeTokenMarker {

	public MakefileTokenMarker() {
		super(new Rules());
		rules.wordChars = "_.-/%";
		rules.words(Token.KEYWORD1, "define else endef endif export ifdef ifeq ifndef ifneq include -include"
				+ " override sinclude unexport vpath");
		rules.lineComments = new String[] { "#" };
		rules.varPrefixes = "$";
		rules.labels = true;
	}
}
