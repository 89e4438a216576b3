/*
 * Fills the whole component with a vertical gradient, from the top colour at y 0 to the bottom
 * colour at its height, then paints the panel. copy gives a new instance with the same colours.
 */
package eye.swing;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/** Paints a panel with a vertical gradient from the top colour to the bottom one. */
public class GradientPanelUI extends BasicPanelUI {
    private final Color top;
    private final Color bottom;

    public GradientPanelUI(Color top, Color bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public Color getBottomColor() {
        return bottom;
    }

    public GradientPanelUI copy() {
        return new GradientPanelUI(top, bottom);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0, 0, top, 0, c.getHeight(), bottom));
        g2.fillRect(0, 0, c.getWidth(), c.getHeight());
        // paint is called directly instead of super.update, because ComponentUI.update fills an
        // opaque component with its background and would cover the gradient.
        paint(g, c);
    }
}
