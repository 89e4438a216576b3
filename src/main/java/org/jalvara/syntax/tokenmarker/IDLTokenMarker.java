package org.jalvara.syntax.tokenmarker;

/**
 * Marks CORBA IDL: C-style comments and preprocessor lines with the IDL keywords and types.
 */
public class IDLTokenMarker extends CodeTokenMarker {

	public IDLTokenMarker() {
		super(Rules.cLike().words(Token.KEYWORD1, "abstract attribute case const context custom default enum"
				+ " exception factory in inout interface local module native oneway out private public raises"
				+ " readonly sequence struct supports switch truncatable typedef union valuetype")
				.words(Token.KEYWORD3, "any boolean char double fixed float long Object octet short string"
						+ " unsigned void wchar wstring")
				.words(Token.LITERAL2, "TRUE FALSE"));
		rules.preprocessor = '#';
	}
}
