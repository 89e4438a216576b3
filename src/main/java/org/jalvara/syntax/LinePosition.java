package org.jalvara.syntax;

import javax.swing.text.Element;
import javax.swing.text.Position;

/**
 * A line number. Made with a line alone it is fixed; made by
 * {@link SyntaxDocument#createLinePosition(int)} it follows the lines inserted and removed above
 * it.
 */
public class LinePosition {

	private int line;

	private Position start;

	private Element root;

	public LinePosition(int line) {
		this.line = line;
	}

	LinePosition(Element root, Position start) {
		this.root = root;
		this.start = start;
	}

	public int getLine() {
		return start == null ? line : root.getElementIndex(start.getOffset());
	}

	@Override
	public String toString() {
		return "LinePosition[" + getLine() + "]";
	}
}
