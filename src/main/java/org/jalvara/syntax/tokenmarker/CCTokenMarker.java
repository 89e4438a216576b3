/*
 * Adds the C++ keywords, types and literals to the rule table the C constructor has already
 * filled; a word given again here would take the later id.
 */
package org.jalvara.syntax.tokenmarker;

/**
 * Marks C++: the C rules plus the C++ keywords.
 */
public class CCTokenMarker extends CTokenMarker {

	public CCTokenMarker() {
		rules.words(Token.KEYWORD1, "asm catch class const_cast delete dynamic_cast explicit export friend mutable"
				+ " namespace new operator private protected public reinterpret_cast static_cast template this throw"
				+ " try typeid typename using virtual")
				.words(Token.KEYWORD3, "bool wchar_t")
				.words(Token.LITERAL2, "true false nullptr");
	}
}
