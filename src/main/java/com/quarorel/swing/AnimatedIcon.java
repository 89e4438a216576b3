/*
 * Wraps an icon and paints it with an opacity that rises step by step, driven by a Swing timer
 * that advances the shared step counter and repaints the given component. The timer stops itself
 * once the component is no longer showing, and a hierarchy listener restarts it when the component
 * shows again.
 */
package com.quarorel.swing;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Pulses an icon: over the given number of steps it fades in from faint to full, then starts
 * again. A Swing timer moves the step on and repaints the component that shows the icon.
 */
public class AnimatedIcon implements Icon {
    private static final int DELAY = 150;

    private final Icon icon;
    private final int steps;
    private int step;

    public AnimatedIcon(Icon icon, int steps, final JComponent component) {
        this.icon = icon;
        // Clamped to at least 1 so the modulo and the division below never use zero.
        this.steps = Math.max(1, steps);
        final Timer timer = new Timer(DELAY, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!component.isShowing()) {
                    ((Timer) e.getSource()).stop();
                    return;
                }
                step = (step + 1) % AnimatedIcon.this.steps;
                component.repaint();
            }
        });
        component.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && component.isShowing()) {
                    timer.start();
                }
            }
        });
        timer.start();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Painting on a copy keeps the composite from leaking into the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        // With 4 steps the opacity runs 0.25, 0.5, 0.75, 1.0, then back to 0.25.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (step + 1) / (float) steps));
        icon.paintIcon(c, g2, x, y);
        g2.dispose();
    }

    public int getIconWidth() {
        return icon.getIconWidth();
    }

    public int getIconHeight() {
        return icon.getIconHeight();
    }
}
