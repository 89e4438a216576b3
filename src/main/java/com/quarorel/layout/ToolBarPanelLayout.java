package com.quarorel.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * The <code>ToolBarPanelLayout</code> is a <code>LayoutManager</code> that aligns
 * all components in a single row. If the available width is smaller than the
 * required width, the components that no longer fit wrap to a new line.
 */
public class ToolBarPanelLayout implements LayoutManager2 {
	
	protected int gap;
	/**
	 * -1 means unknown, and ensureMaxHeight then recomputes it. Every row is this tall.
	 */
	protected int maxHeight;
	protected Dimension cachedSize;
	
	public ToolBarPanelLayout(int gap) {
		this.gap = gap;
		maxHeight = -1;
	}
	
	public ToolBarPanelLayout() {
		this(0);
	}
	
	public void addLayoutComponent(String name, Component comp) {
	}
	
	/**
	 * Removing the tallest child forces a recount on the next size query.
	 */
	public void removeLayoutComponent(Component comp) {
		if (comp.getPreferredSize().height == maxHeight)
			maxHeight = -1;
	}
	
	/**
	 * Counts all children, visible or not.
	 */
	protected void ensureMaxHeight(Container parent) {
		if (maxHeight == -1) {
			for (int index = 0; index < parent.getComponentCount(); index++) {
				maxHeight = Math.max(maxHeight, parent.getComponent(index).getPreferredSize().height);
			}
		}
	}
	
	/**
	 * Wrapping uses the width from the last layoutContainer call; before the first call nothing
	 * wraps. Each visible child that would reach it adds another row of gap + maxHeight.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		ensureMaxHeight(parent);

		int limit = parent.getComponentCount();
		Insets i = parent.getInsets();
		int width = i.left + i.right;
		int maxWidth = cachedSize != null ? cachedSize.width + width : Integer.MAX_VALUE;
		boolean lineBroken = false;
		int height = i.top + i.bottom + maxHeight;
		
		for (int index = 0; index < limit; index++) {
			Component child = parent.getComponent(index);
			if (child.isVisible()) {
				Dimension  size = child.getPreferredSize();
				if (width + gap + size.width >= maxWidth)  {
					height += gap + maxHeight;
					lineBroken = true;
				} else {
					width += gap + size.width;
				}
			}
		}

		Dimension size = new Dimension(
			lineBroken ? maxWidth : width,
			height
		);
		
		return size;
	}
	
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}
	
	public void layoutContainer(Container parent) {
		// Stored so preferredLayoutSize can wrap against the current width.
		cachedSize = parent.getSize();
		ensureMaxHeight(parent);
		Insets i = parent.getInsets();
		int x = i.left;
		int y = i.top;
		
		int limit = parent.getComponentCount();
		int maxWidth = parent.getWidth() - i.left - i.right;
		
		for (int index = 0; index < limit; index++) {
			Component child = parent.getComponent(index);
			if (child.isVisible()) {
				Dimension childSize = child.getPreferredSize();
				int height = maxHeight;
				int width = childSize.width;
				// The first child never wraps, so it stays on the top row even if it is wider than
				// the container.
				if (index > 0 && x + gap + width >= maxWidth) {
					y += gap + height;
					x = i.left;
				}
				
				child.setBounds(x, y, width, height);
				x += gap + width;
			}
		}
	}
	
	public void addLayoutComponent(Component comp, Object constraints) {
		// Adding can only raise the row height, never lower it.
		if (maxHeight != -1)
			maxHeight = Math.max(maxHeight, comp.getPreferredSize().height);
	}
	
	public Dimension maximumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}
	
	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}
	
	public float getLayoutAlignmentY(Container target) {
		return 0.0f;
	}
	
	public void invalidateLayout(Container target) {
		// Invalidation lays out at once, which also refreshes cachedSize.
		layoutContainer(target);
	}
}
