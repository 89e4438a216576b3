package org.jalvara.syntax.tokenmarker;

/**
 * Marks BeanShell scripts: the Java rules plus the BeanShell commands.
 */
public class BshTokenMarker extends JavaTokenMarker {

	public BshTokenMarker() {
		rules.words(Token.KEYWORD2, "bsh cd dir eval exec importCommands print pwd run setAccessibility show source");
	}
}
