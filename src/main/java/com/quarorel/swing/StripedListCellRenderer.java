/*
 * Adds alternating row shading to a styled list renderer and leaves selected rows as the
 * superclass coloured them.
 */
package com.quarorel.swing;

import java.awt.Color;

import javax.swing.JList;

import com.jidesoft.list.StyledListCellRenderer;

/**
 * A styled list renderer that paints every second unselected row in a slightly darker colour.
 */
public class StripedListCellRenderer extends StyledListCellRenderer {

    public StripedListCellRenderer() {
        super();
    }

    protected void customizeStyledLabel(JList list, Object value, int index, boolean selected, boolean hasFocus) {
        super.customizeStyledLabel(list, value, index, selected, hasFocus);
        if (!selected) {
            Color background = list.getBackground();
            // Even rows use the list background.
            setBackground(index % 2 == 0 ? background : stripe(background));
        }
    }

    private static Color stripe(Color c) {
        // Darkens the red, green and blue channels by 12, 8 and 2, clamped at 0, so white becomes
        // (243, 247, 253).
        return new Color(Math.max(0, c.getRed() - 12), Math.max(0, c.getGreen() - 8), Math.max(0, c.getBlue() - 2));
    }
}
