package org.jalvara.syntax.tokenmarker;

/**
 * Marks shell scripts: # comments, the three kinds of quotes over lines, $variables, keywords and
 * built-in commands.
 */
public class ShellScriptTokenMarker extends CodeTokenMarker {

	public ShellScriptTokenMarker() {
		super(new Rules().words(Token.KEYWORD1, "break case continue declare do done elif else esac exit export"
				+ " fi for function if in local readonly return select shift then time until unset while")
				.words(Token.KEYWORD3, "alias bg cd echo eval exec fg getopts jobs kill let printf pwd read set"
						+ " source test trap type ulimit umask wait"));
		rules.lineComments = new String[] { "#" };
		rules.quotes = "\"'`";
		rules.multiLineStrings = true;
		rules.varPrefixes = "$";
	}
}
