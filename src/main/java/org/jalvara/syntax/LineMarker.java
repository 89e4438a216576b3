package org.jalvara.syntax;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Marks a line of a syntax area: the painter calls
 * {@link #paintLineHighlight(Graphics, int, int, int, int, int)} for the marked line, and the area
 * shows the tooltip text when the mouse rests on it.
 */
public class LineMarker {

	private LinePosition linePosition;

	private Color backgroundColor;

	private String toolTipText;

	public LineMarker(LinePosition linePosition, Color backgroundColor) {
		this.linePosition = linePosition;
		this.backgroundColor = backgroundColor;
	}

	public int getLine() {
		return linePosition.getLine();
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String toolTipText) {
		this.toolTipText = toolTipText;
	}

	/**
	 * Fills the line with the background colour.
	 * 
	 * @param x where the text of the line starts
	 * @param y the top of the line
	 */
	public void paintLineHighlight(Graphics gfx, int line, int x, int y, int width, int height) {
		Color old = gfx.getColor();
		gfx.setColor(backgroundColor);
		gfx.fillRect(x, y, width, height);
		gfx.setColor(old);
	}
}
