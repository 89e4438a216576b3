package org.jalvara.syntax.tokenmarker;

import org.jalvara.syntax.PHPInputHandler;

/**
 * Marks PHP: HTML with PHP code between "&lt;?" (also "&lt;?php" and "&lt;?=") and "?&gt;". The PHP
 * code has //, # and block comments, strings over lines, $variables, method calls and keywords in
 * any case. It installs the PHP key handler (completion on Ctrl+Space).
 */
public class PHPTokenMarker extends MarkupTokenMarker {

	public PHPTokenMarker() {
		super(true, new CodeTokenMarker(phpRules()), "<?", "?>");
		setInputHandler(PHPInputHandler.getInstance());
	}

	@Override
	public String getLineComment() {
		return "//";
	}

	private static Rules phpRules() {
		Rules r = Rules.cLike();
		r.lineComments = new String[] { "//", "#" };
		r.quotes = "\"'`";
		r.varPrefixes = "$";
		r.multiLineStrings = r.ignoreCase = true;
		r.labels = false;
		return r.words(Token.KEYWORD1, "abstract and array as break case catch class clone const continue declare"
				+ " default do echo else elseif empty enddeclare endfor endforeach endif endswitch endwhile extends"
				+ " final finally fn for foreach function global goto if implements include include_once"
				+ " instanceof insteadof interface isset list match namespace new or print private protected"
				+ " public readonly require require_once return static switch throw trait try unset use var while"
				+ " xor yield")
				.words(Token.LITERAL2, "true false null")
				.words(Token.KEYWORD3, "self parent __class__ __dir__ __file__ __function__ __line__ __method__"
						+ " __namespace__");
	}
}
