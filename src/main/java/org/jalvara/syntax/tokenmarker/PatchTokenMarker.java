package org.jalvara.syntax.tokenmarker;

import javax.swing.text.Segment;

/**
 * Marks patches (unified, context and normal diffs) line by line: file headers KEYWORD1, hunk
 * headers LABEL, added lines KEYWORD2, removed lines KEYWORD3, context lines NULL.
 */
public class PatchTokenMarker extends TokenMarker {

	@Override
	protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
		String text = line.toString();
		byte id = CodeTokenMarker.startsWithAny(text, 0, "+++", "---", "***", "diff ", "Index:", "===", "Only in ")
				? Token.KEYWORD1
				: text.startsWith("@@") ? Token.LABEL
				: text.startsWith("+") || text.startsWith(">") ? Token.KEYWORD2
				: text.startsWith("-") || text.startsWith("<") ? Token.KEYWORD3 : Token.NULL;
		addToken(line.count, id);
		return Token.NULL;
	}
}
