/*
 * Gives panels FillBoxLayout, EqualSizesLayout or ToolBarPanelLayout with fixed-size children,
 * then checks preferred sizes and child bounds after doLayout.
 */
package com.quarorel.layout;

import static org.junit.Assert.assertEquals;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class LayoutManagersTest {

    /**
     * Pins the preferred size so each layout's arithmetic can be traced exactly.
     */
    private static JComponent sized(JComponent c, int width, int height) {
        c.setPreferredSize(new Dimension(width, height));
        return c;
    }

    @Test
    public void columnStacksChildrenWithGapAndStretchesThemAcross() {
        JPanel panel = new JPanel(new FillBoxLayout(BoxLayout.Y_AXIS, 4));
        panel.add(sized(new JLabel(), 50, 20), JideBoxLayout.FIX);
        panel.add(sized(new JLabel(), 80, 10), JideBoxLayout.FLEXIBLE);
        // Width is the widest child, 80. Height is 20 + gap 4 + 10 = 34.
        assertEquals(new Dimension(80, 34), panel.getPreferredSize());
        panel.setSize(200, 100);
        panel.doLayout();
        // Both children are stretched to the full width of 200. The second starts at 20 + 4 = 24
        // and keeps its height of 10 although the panel is 100 tall.
        assertEquals(new Rectangle(0, 0, 200, 20), panel.getComponent(0).getBounds());
        assertEquals(new Rectangle(0, 24, 200, 10), panel.getComponent(1).getBounds());
    }

    @Test
    public void equalSizesRowGivesEveryButtonTheWidestSizeAndAligns() {
        JPanel panel = new JPanel(new EqualSizesLayout(4, EqualSizesLayout.LINE_END));
        panel.add(sized(new JButton(), 80, 20));
        panel.add(sized(new JButton(), 40, 25));
        // Both buttons take the widest size 80 and the tallest height 25. 168 = 80 + 4 + 80 + 4,
        // which leaves a gap of 4 after each button.
        assertEquals(new Dimension(168, 25), panel.getPreferredSize());
        panel.setSize(200, 25);
        panel.doLayout();
        // With LINE_END at width 200 the row starts at 200 - 168 = 32, and the second button at 32
        // + 84 = 116.
        assertEquals(new Rectangle(32, 0, 80, 25), panel.getComponent(0).getBounds());
        assertEquals(new Rectangle(116, 0, 80, 25), panel.getComponent(1).getBounds());
    }

    @Test
    public void equalSizesRowCountsTheInsetsAndShrinksToMinimumSizesFirst() {
        JPanel panel = new JPanel(new EqualSizesLayout(4, EqualSizesLayout.LINE_START));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        for (int i = 0; i < 2; i++) {
            panel.add(sized(new JButton(), 80, 20)).setMinimumSize(new Dimension(30, 20));
        }
        // The 10-pixel insets on each side add to the preferred width: 10 + 168 + 10 = 188.
        assertEquals(new Dimension(188, 20), panel.getPreferredSize());
        panel.setSize(150, 20);
        panel.doLayout();
        // 150 is narrower than 188, so the buttons drop to their minimum width of 30. The second
        // one then starts at 10 + 30 + 4 = 44.
        assertEquals(new Rectangle(44, 0, 30, 20), panel.getComponent(1).getBounds());
    }

    @Test
    public void toolBarRowIsSizedBeforeLayoutAndKeepsTheTallestRemainingChild() {
        JPanel panel = new JPanel(new ToolBarPanelLayout(2));
        JComponent tall = sized(new JLabel(), 30, 40);
        panel.add(tall);
        panel.add(sized(new JLabel(), 30, 20));
        // Two widths of 30 plus a gap of 2 after each make 64. The height is the taller child's
        // 40.
        assertEquals(new Dimension(64, 40), panel.getPreferredSize());
        panel.remove(tall);
        panel.add(sized(new JLabel(), 30, 10));
        panel.setSize(200, 50);
        panel.doLayout();
        // After the 40-high child is removed, the row height is 20, the tallest child left, not
        // the 40 measured earlier.
        assertEquals(new Rectangle(0, 0, 30, 20), panel.getComponent(0).getBounds());
    }
}
