package org.jalvara.syntax.tokenmarker;

/**
 * Marks Perl: # comments, POD blocks (from a line starting with '=' up to "=cut"), strings over
 * lines, $, @ and % variables, keywords, built-in functions and method calls.
 */
public class PerlTokenMarker extends CodeTokenMarker {

	/** The state inside a POD block. */
	private static final byte POD = 15;

	public PerlTokenMarker() {
		super(new Rules().words(Token.KEYWORD1, "and BEGIN cmp do else elsif END eq for foreach ge gt if last le"
				+ " local lt m my ne next no not or our package q qq qr qw redo require return s sub tr unless"
				+ " until use while x y")
				.words(Token.KEYWORD3, "bless chomp chop close defined delete die each exists grep index join"
						+ " keys lc length map open pop print printf push ref reverse scalar shift sort splice"
						+ " split sprintf substr uc unshift values wantarray warn"));
		rules.lineComments = new String[] { "#" };
		rules.quotes = "\"'`";
		rules.multiLineStrings = rules.methods = true;
		rules.varPrefixes = "$@%";
	}

	@Override
	protected byte markCode(byte state, String text) {
		if (state == POD || (state == 0 && text.length() > 1 && text.charAt(0) == '='
				&& Character.isLetter(text.charAt(1)))) {
			emit(text.length(), Token.COMMENT2);
			return text.startsWith("=cut") ? 0 : POD;
		}
		return super.markCode(state, text);
	}
}
