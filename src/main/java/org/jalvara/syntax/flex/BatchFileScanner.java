package org.jalvara.syntax.flex;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.jalvara.syntax.tokenmarker.Token;

/**
 * A hand-written scanner for DOS and Windows batch files that returns {@link Token} ids: "rem" and
 * "::" comments (COMMENT1), :labels (LABEL), commands and keywords in any case (KEYWORD1),
 * %variables% and the '@' prefix (KEYWORD2), "strings" (LITERAL1), numbers (LITERAL3) and
 * operators. Batch files have no constructs that span lines, so the lexical state stays as begun.
 */
public class BatchFileScanner extends LexicalScanner {

	/** The value nextToken returns at the end of the input. */
	public static final int YYEOF = -1;

	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(("call cd chdir cls color copy"
			+ " defined del dir do echo else endlocal equ erase errorlevel exist exit for geq goto gtr if in leq lss"
			+ " md mkdir move neq not nul off on pause popd pushd rd ren rename rmdir set setlocal shift start"
			+ " title type ver").split(" ")));

	private char[] buffer = new char[0];
	private int length;
	private int start;
	private int pos;
	private int state;
	/** Only blanks and '@' were read since the start of the input. */
	private boolean lineStart;

	/** A scanner over the reader; a null reader is allowed until {@link #yyreset(Reader)}. */
	public BatchFileScanner(Reader in) {
		if (in != null) {
			yyreset(in);
		}
	}

	@Override
	public int yyeof() {
		return YYEOF;
	}

	@Override
	public void yyreset(Reader reader) {
		try {
			buffer = IOUtils.toCharArray(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		length = buffer.length;
		start = pos = 0;
		lineStart = true;
	}

	@Override
	public int yylength() {
		return pos - start;
	}

	@Override
	public int yystate() {
		return state;
	}

	@Override
	public void yybegin(int lexicalState) {
		state = lexicalState;
	}

	@Override
	public int nextToken() {
		start = pos;
		if (pos >= length) {
			return YYEOF;
		}
		char c = buffer[pos++];
		if (c == ' ' || c == '\t') {
			while (pos < length && (buffer[pos] == ' ' || buffer[pos] == '\t')) {
				pos++;
			}
			return Token.NULL;
		}
		boolean first = lineStart;
		lineStart = first && c == '@';
		if (c == '@') {
			return Token.KEYWORD2;
		}
		if (first && c == ':') {
			boolean comment = pos < length && buffer[pos] == ':';
			pos = length;
			return comment ? Token.COMMENT1 : Token.LABEL;
		}
		if (c == '"') {
			while (pos < length && buffer[pos++] != '"') {
			}
			return Token.LITERAL1;
		}
		if (c == '%') {
			if (pos < length && buffer[pos] == '%') {
				// %%i, the variable of a for loop
				pos = Math.min(pos + 2, length);
			} else if (pos < length && buffer[pos] == '*') {
				// %*, all the arguments
				pos++;
			} else if (pos < length && (Character.isDigit(buffer[pos]) || buffer[pos] == '~')) {
				while (pos < length && (Character.isLetterOrDigit(buffer[pos]) || buffer[pos] == '~')) {
					pos++;
				}
			} else {
				while (pos < length && buffer[pos] != '%' && buffer[pos] != ' ') {
					pos++;
				}
				pos += pos < length && buffer[pos] == '%' ? 1 : 0;
			}
			return Token.KEYWORD2;
		}
		if (Character.isLetterOrDigit(c) || c == '_') {
			while (pos < length && (Character.isLetterOrDigit(buffer[pos]) || "_.-".indexOf(buffer[pos]) >= 0)) {
				pos++;
			}
			String word = new String(buffer, start, pos - start).toLowerCase();
			if (first && word.equals("rem")) {
				pos = length;
				return Token.COMMENT1;
			}
			return KEYWORDS.contains(word) ? Token.KEYWORD1 : Character.isDigit(c) ? Token.LITERAL3 : Token.NULL;
		}
		return Token.OPERATOR;
	}
}
