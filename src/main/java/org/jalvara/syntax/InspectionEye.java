package org.jalvara.syntax;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The small lamp in the corner of a syntax area that shows the most severe finding of the last
 * inspection run.
 */
public class InspectionEye extends JComponent {

	public enum Mode {
		NONE(new Color(0x80C080)), INFO(new Color(0xE0E000)), WARNING(new Color(0xFF9900)), ERROR(Color.red);

		private final Color color;

		Mode(Color color) {
			this.color = color;
		}

		public Color getColor() {
			return color;
		}
	}

	private Mode mode = Mode.NONE;

	public InspectionEye() {
		setPreferredSize(new Dimension(14, 14));
	}

	public Mode getMode() {
		return mode;
	}

	/**
	 * Raises the shown mode to at least the given one.
	 */
	public void requireMinimumMode(Mode minimum) {
		if (minimum.compareTo(mode) > 0) {
			mode = minimum;
			setToolTipText(mode.name());
			repaint();
		}
	}

	/**
	 * Back to NONE, at the start of an inspection run.
	 */
	public void reset() {
		mode = Mode.NONE;
		setToolTipText(null);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		int size = Math.min(getWidth(), getHeight()) - 4;
		g.setColor(mode.getColor());
		g.fillOval((getWidth() - size) / 2, (getHeight() - size) / 2, size, size);
		g.setColor(Color.gray);
		g.drawOval((getWidth() - size) / 2, (getHeight() - size) / 2, size, size);
	}
}
