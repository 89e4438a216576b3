package org.jalvara.syntax;

/**
 * A piece of text that replaces the word at the caret of a syntax area.
 */
public interface LiveTemplate {

	void expandText(JSyntaxArea textarea);

	/**
	 * @param words the word at the caret split at '#': the template name, then its arguments
	 */
	void expandText(JSyntaxArea textarea, String[] words);
}
