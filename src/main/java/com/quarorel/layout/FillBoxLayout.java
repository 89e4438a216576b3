/*
 * Lays out a container's visible children in one row or column, each at its preferred length along
 * the axis and stretched across the full inner extent on the other. layoutContainer walks the
 * children in container order and advances a running position by each length plus the gap. The
 * private size helper sums the lengths and gaps and takes the largest cross extent, and it answers
 * both preferred and minimum size. No per-component state is kept, so add, remove and invalidate
 * do nothing.
 */
package com.quarorel.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

/**
 * Stacks the visible children along an axis at their preferred length, separated by a gap, each
 * stretched over the whole width (or height) of the container. Constraints are ignored.
 */
public class FillBoxLayout implements LayoutManager2 {
    /**
     * Fixed at construction; any axis other than X_AXIS or LINE_AXIS gives a column.
     */
    private final boolean horizontal;
    private final int gap;

    /**
     * @param axis {@link BoxLayout#X_AXIS} or {@link BoxLayout#LINE_AXIS} for a row, otherwise a column
     */
    public FillBoxLayout(int axis) {
        this(axis, 0);
    }

    public FillBoxLayout(int axis, int gap) {
        this.horizontal = axis == BoxLayout.X_AXIS || axis == BoxLayout.LINE_AXIS;
        this.gap = gap;
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            // The inner extent across the axis, which every child receives regardless of its own
            // preferred cross size.
            int cross = horizontal ? parent.getHeight() - insets.top - insets.bottom
                    : parent.getWidth() - insets.left - insets.right;
            int position = horizontal ? insets.left : insets.top;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension size = c.getPreferredSize();
                if (horizontal) {
                    c.setBounds(position, insets.top, size.width, cross);
                    // Example: left inset 2, widths 30 and 40 and gap 5 put the children at x 2
                    // and 37; hidden children take no slot and no gap.
                    position += size.width + gap;
                } else {
                    c.setBounds(insets.left, position, cross, size.height);
                    position += size.height + gap;
                }
            }
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * The sum of the children's lengths and the gaps between them, by the largest cross size.
     */
    private Dimension size(Container parent, boolean minimum) {
        synchronized (parent.getTreeLock()) {
            int length = 0;
            int cross = 0;
            int count = 0;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension size = minimum ? c.getMinimumSize() : c.getPreferredSize();
                length += horizontal ? size.width : size.height;
                cross = Math.max(cross, horizontal ? size.height : size.width);
                count++;
            }
            // Gaps lie only between children, so three children of 10, 20 and 30 with gap 4 give
            // 68; the max keeps an empty container at 0 rather than minus the gap.
            length += Math.max(0, count - 1) * gap;
            Insets insets = parent.getInsets();
            return horizontal
                    ? new Dimension(length + insets.left + insets.right, cross + insets.top + insets.bottom)
                    : new Dimension(cross + insets.left + insets.right, length + insets.top + insets.bottom);
        }
    }

    /**
     * Nothing to record, since layout reads the children straight from the container each time.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
