/*
 * A border that paints a single line in a fixed colour on the bottom row of the component and
 * reserves exactly that row as its only inset.
 */
package com.quarorel.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one pixel line of the given colour along the bottom edge.
 */
public class UnderlineBorder extends AbstractBorder {
    private final Color color;

    public UnderlineBorder(Color color) {
        this.color = color;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(color);
        // The last pixel row inside the border area, which the one-pixel bottom inset reserves.
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.setColor(old);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 1, 0);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(0, 0, 1, 0);
        return insets;
    }
}
