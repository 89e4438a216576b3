/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.ResizeStatusBarItem (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.status;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * A grip at the end of the status bar; dragging it resizes the window.
 */
public class ResizeStatusBarItem extends StatusBarItem {

    public ResizeStatusBarItem() {
        super("Resize");
        setBorder(BorderFactory.createEmptyBorder());
        setPreferredSize(new Dimension(14, 14));
        setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
        MouseAdapter drag = new MouseAdapter() {
            private Point start;
            private Dimension size;

            public void mousePressed(MouseEvent e) {
                Window w = SwingUtilities.getWindowAncestor(ResizeStatusBarItem.this);
                start = e.getLocationOnScreen();
                size = w == null ? null : w.getSize();
            }

            public void mouseDragged(MouseEvent e) {
                Window w = SwingUtilities.getWindowAncestor(ResizeStatusBarItem.this);
                if (w != null && size != null) {
                    Point p = e.getLocationOnScreen();
                    w.setSize(size.width + p.x - start.x, size.height + p.y - start.y);
                    w.validate();
                }
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
    }
}
