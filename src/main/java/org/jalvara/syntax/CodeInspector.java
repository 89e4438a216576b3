package org.jalvara.syntax;

/**
 * Inspects the text of a syntax area; the area runs its inspectors after edits and on
 * {@link JSyntaxArea#inspectCode()}.
 */
public interface CodeInspector {

	void inspect();
}
