/*
 * Contract for formatters that take source text and return it reformatted.
 */
package org.talvofen.beautifier;

public interface CodeFormatter {
	public String formatCode(String code);
}
