/*
 * Highlights a span of text inside a line instead of the whole line. The marker is anchored to the
 * line holding the start offset. Document positions for both ends follow edits, and painting fills
 * only the space between their x coordinates.
 */
package org.jalvara.syntax;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class PositionLineMarker extends LineMarker
{

	private Position startPosition;

	private Position endPosition;

	private JSyntaxArea syntaxArea;

	public PositionLineMarker(JSyntaxArea syntaxArea, int startPosition, int endPosition, Color backgroundColor) throws BadLocationException
	{
		// The anchor is the line containing startPosition, computed inside the super call because
		// super must come first.
		super(((SyntaxDocument) syntaxArea.getDocument()).createLinePosition(((SyntaxDocument) syntaxArea.getDocument()).getLineOfOffset(startPosition)), backgroundColor);
		this.syntaxArea = syntaxArea;
		SyntaxDocument doc = (SyntaxDocument) syntaxArea.getDocument();
		// Document positions move with inserts and removals, so the highlight stays on the same
		// text after edits.
		this.startPosition = doc.createPosition(startPosition);
		this.endPosition = doc.createPosition(endPosition);
	}

	@Override
	public void paintLineHighlight(Graphics gfx, int line, int x, int y, int width, int height)
	{
		int lineStart = syntaxArea.getLineStartOffset(line);
		int x1 = syntaxArea._offsetToX(line, startPosition.getOffset() - lineStart);
		int x2 = syntaxArea._offsetToX(line, endPosition.getOffset() - lineStart);
		Color oldColor = gfx.getColor();
		gfx.setColor(getBackgroundColor());
		// Draws from the smaller x with a positive width, so ends in reverse order still paint;
		// for example, x1 50 and x2 20 give x 20 and width 30.
		paintRectHighlight(gfx, line, x1 > x2 ? x2 : x1, y, x1 > x2 ? x1 - x2 : x2 - x1, height);
		gfx.setColor(oldColor);
	}

	protected void paintRectHighlight(Graphics gfx, int line, int x, int y, int width, int height)
	{
		Color oldColor = gfx.getColor();
		gfx.setColor(getBackgroundColor());
		gfx.fillRect(x, y, width, height);
		gfx.setColor(oldColor);
	}
}
