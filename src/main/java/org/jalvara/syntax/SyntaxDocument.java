package org.jalvara.syntax;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

import org.jalvara.syntax.tokenmarker.Token;
import org.jalvara.syntax.tokenmarker.TokenMarker;

/**
 * The document of a syntax area. It keeps the marker state at the end of every line, since one
 * marker instance serves all documents of its mode, and marks lines on request.
 */
public class SyntaxDocument extends PlainDocument {

	private TokenMarker tokenMarker;

	/** The marker state at the end of each line; valid for the lines before firstInvalidLine. */
	private byte[] lineStates = new byte[64];

	private int firstInvalidLine;

	private final Segment segment = new Segment();

	public TokenMarker getTokenMarker() {
		return tokenMarker;
	}

	public void setTokenMarker(TokenMarker tokenMarker) {
		this.tokenMarker = tokenMarker;
		firstInvalidLine = 0;
	}

	/**
	 * A line position that follows the edits of this document.
	 */
	public LinePosition createLinePosition(int line) {
		Element root = getDefaultRootElement();
		try {
			return new LinePosition(root, createPosition(root.getElement(line).getStartOffset()));
		} catch (BadLocationException e) {
			throw new IllegalArgumentException("line " + line, e);
		}
	}

	public int getLineOfOffset(int offset) {
		return getDefaultRootElement().getElementIndex(offset);
	}

	/**
	 * The tokens of a line, marked with the state at the end of the line before it.
	 */
	public synchronized Token markTokens(int line) {
		Element root = getDefaultRootElement();
		if (tokenMarker == null || line < 0 || line >= root.getElementCount()) {
			return null;
		}
		if (lineStates.length < root.getElementCount()) {
			byte[] states = new byte[root.getElementCount() * 2];
			System.arraycopy(lineStates, 0, states, 0, lineStates.length);
			lineStates = states;
		}
		int from = Math.min(firstInvalidLine, line);
		Token tokens = null;
		for (int i = from; i <= line; i++) {
			Element e = root.getElement(i);
			try {
				getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset() - 1, segment);
			} catch (BadLocationException ex) {
				segment.count = 0;
			}
			tokens = tokenMarker.markTokens(segment, i, i == 0 ? Token.NULL : lineStates[i - 1]);
			lineStates[i] = tokenMarker.getLastState();
		}
		firstInvalidLine = Math.max(firstInvalidLine, line + 1);
		return tokens;
	}

	@Override
	protected void fireInsertUpdate(DocumentEvent e) {
		invalidateFrom(e.getOffset());
		super.fireInsertUpdate(e);
	}

	@Override
	protected void fireRemoveUpdate(DocumentEvent e) {
		invalidateFrom(e.getOffset());
		super.fireRemoveUpdate(e);
	}

	private synchronized void invalidateFrom(int offset) {
		firstInvalidLine = Math.min(firstInvalidLine, getLineOfOffset(offset));
	}
}
