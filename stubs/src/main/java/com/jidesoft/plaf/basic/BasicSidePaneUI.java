/*
 * Stand-in for the commercial JIDE class com.jidesoft.plaf.basic.BasicSidePaneUI (not served; the
 * open jide-oss jar holds SidePane but no UI for it): a plain version that lets the docking
 * stand-in's side bars show their items and hand mouse events to each item's listener.
 */
package com.jidesoft.plaf.basic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

import com.jidesoft.plaf.SidePaneUI;
import com.jidesoft.swing.SidePane;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;

/**
 * Paints a side pane's items one after another along its side, groups apart, titles turned on
 * the east and west sides, and hands each mouse event over an item to that item's listener
 * (entered and exited when the mouse moves from one item to another).
 */
public class BasicSidePaneUI extends SidePaneUI {
    private static final int THICKNESS = 22;
    private static final int GROUP_GAP = 8;

    private SidePane sidePane;
    private SidePaneItem hoverItem;
    private final MouseInputListener handler = new MouseInputAdapter() {
        @Override
        public void mouseMoved(MouseEvent e) {
            SidePaneItem item = itemAt(e.getPoint());
            if (item != hoverItem) {
                if (hoverItem != null && hoverItem.getMouseListener() != null) {
                    hoverItem.getMouseListener().mouseExited(e);
                }
                hoverItem = item;
                if (item != null && item.getMouseListener() != null) {
                    item.getMouseListener().mouseEntered(e);
                }
                sidePane.repaint();
            }
            else if (item != null && item.getMouseListener() != null) {
                item.getMouseListener().mouseMoved(e);
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            if (hoverItem != null && hoverItem.getMouseListener() != null) {
                hoverItem.getMouseListener().mouseExited(e);
            }
            hoverItem = null;
            sidePane.repaint();
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            SidePaneItem item = itemAt(e.getPoint());
            if (item != null && item.getMouseListener() != null) {
                item.getMouseListener().mouseClicked(e);
            }
        }
    };

    public static ComponentUI createUI(JComponent c) {
        return new BasicSidePaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        sidePane = (SidePane) c;
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Panel.foreground", "Label.font");
        c.addMouseListener(handler);
        c.addMouseMotionListener(handler);
    }

    @Override
    public void uninstallUI(JComponent c) {
        c.removeMouseListener(handler);
        c.removeMouseMotionListener(handler);
        sidePane = null;
    }

    private boolean vertical() {
        int side = sidePane.getAttachedSide();
        return side == SwingConstants.EAST || side == SwingConstants.WEST;
    }

    private int length(SidePaneItem item, FontMetrics fm) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        return fm.stringWidth(title) + 12 + (item.getIcon() == null ? 0 : item.getIcon().getIconWidth() + 4);
    }

    /**
     * The items in order with their rectangles.
     */
    private List<Object[]> itemRectangles() {
        List<Object[]> list = new ArrayList<Object[]>();
        FontMetrics fm = sidePane.getFontMetrics(sidePane.getFont());
        int at = 2;
        for (SidePaneGroup group : sidePane.getGroups()) {
            for (SidePaneItem item : group) {
                int length = length(item, fm);
                Rectangle r = vertical() ? new Rectangle(0, at, THICKNESS, length) : new Rectangle(at, 0, length, THICKNESS);
                list.add(new Object[]{item, r, group});
                at += length + 2;
            }
            at += GROUP_GAP;
        }
        return list;
    }

    private SidePaneItem itemAt(Point p) {
        int i = getSelectedItemIndex(p);
        return i == -1 ? null : getItemForIndex(i);
    }

    @Override
    public int getSelectedItemIndex(Point p) {
        List<Object[]> items = itemRectangles();
        for (int i = 0; i < items.size(); i++) {
            if (((Rectangle) items.get(i)[1]).contains(p)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public SidePaneGroup getGroupForIndex(int index) {
        List<Object[]> items = itemRectangles();
        return index >= 0 && index < items.size() ? (SidePaneGroup) items.get(index)[2] : null;
    }

    @Override
    public SidePaneItem getItemForIndex(int index) {
        List<Object[]> items = itemRectangles();
        return index >= 0 && index < items.size() ? (SidePaneItem) items.get(index)[0] : null;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        List<Object[]> items = itemRectangles();
        int length = 0;
        for (Object[] item : items) {
            Rectangle r = (Rectangle) item[1];
            length = Math.max(length, vertical() ? r.y + r.height : r.x + r.width);
        }
        return vertical() ? new Dimension(THICKNESS, length) : new Dimension(length, THICKNESS);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g.create();
        FontMetrics fm = g2.getFontMetrics(c.getFont());
        for (Object[] entry : itemRectangles()) {
            SidePaneItem item = (SidePaneItem) entry[0];
            Rectangle r = (Rectangle) entry[1];
            boolean selected = item.isSelected() || item == hoverItem;
            g2.setColor(selected ? UIManager.getColor("controlHighlight") : c.getBackground());
            g2.fillRect(r.x, r.y, r.width, r.height);
            g2.setColor(UIManager.getColor("controlShadow"));
            g2.drawRect(r.x, r.y, r.width - 1, r.height - 1);
            Color foreground = item.getForeground() != null ? item.getForeground() : c.getForeground();
            g2.setColor(foreground);
            g2.setFont(item.isSelected() ? c.getFont().deriveFont(Font.BOLD) : c.getFont());
            String title = item.getTitle() == null ? "" : item.getTitle();
            Graphics2D text = (Graphics2D) g2.create();
            if (vertical()) {
                text.translate(r.x + (THICKNESS - fm.getHeight()) / 2 + fm.getDescent(), r.y + 6);
                text.rotate(Math.PI / 2);
                text.drawString(title, 0, 0);
            }
            else {
                text.drawString(title, r.x + 6, r.y + (THICKNESS - fm.getHeight()) / 2 + fm.getAscent());
            }
            text.dispose();
        }
        g2.dispose();
    }
}
