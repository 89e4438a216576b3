package org.jalvara.syntax;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The colour and font style of one token type. Only the plain fields are stored when a style is
 * written to a registry.
 */
public class SyntaxStyle {

	private Color color;

	private boolean italic;

	private boolean bold;

	private transient Font lastFont;

	private transient Font lastStyledFont;

	public SyntaxStyle(Color color, boolean italic, boolean bold) {
		this.color = color;
		this.italic = italic;
		this.bold = bold;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * The given font with this style's bold and italic flags.
	 */
	public Font getStyledFont(Font font) {
		if (font.equals(lastFont)) {
			return lastStyledFont;
		}
		lastFont = font;
		lastStyledFont = font.deriveFont((bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0));
		return lastStyledFont;
	}

	/**
	 * Sets the styled font and the colour of this style on the graphics.
	 */
	public void setGraphicsFlags(Graphics gfx, Font font) {
		gfx.setFont(getStyledFont(font));
		gfx.setColor(color);
	}

	@Override
	public String toString() {
		return getClass().getName() + "[color=" + color + (italic ? ",italic" : "") + (bold ? ",bold" : "") + "]";
	}
}
