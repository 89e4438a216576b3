/*
 * Builds plain rules for Eiffel: "--" line comments, no block comments, '%' as the string escape
 * and keywords matched in any case.
 */
package org.jalvara.syntax.tokenmarker;

/**
 * Marks Eiffel: -- comments, strings with % escapes, keywords, types and constants in any case.
 */
public class EiffelTokenMarker extends CodeTokenMarker {

	public EiffelTokenMarker() {
		super(new Rules());
		// This must be set before words() runs, so that the map holds lower-case keys and the
		// lower-cased word "Current" finds "current".
		rules.ignoreCase = true;
		rules.escape = '%';
		rules.lineComments = new String[] { "--" };
		rules.words(Token.KEYWORD1, "agent alias all and as assign attribute check class convert create debug"
				+ " deferred do else elseif end ensure expanded export external feature from frozen if implies"
				+ " inherit inspect invariant like local loop not note obsolete old once only or redefine rename"
				+ " require rescue retry select separate then undefine until variant when xor")
				.words(Token.KEYWORD3, "any array boolean character double integer none real string")
				.words(Token.LITERAL2, "current false precursor result true void");
	}
}
