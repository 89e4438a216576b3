/*
 * Lays out every child of a container in one row, all with the same width and height. The size
 * methods take the largest preferred or minimum child size. preferredLayoutSize also caches
 * defCompSize and requiredSize, which layoutContainer then shrinks step by step: clamp the height,
 * fall back to minimum sizes, and finally split the parent's width evenly. When the row is
 * narrower than the parent, the alignment value shifts it.
 */
package com.quarorel.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * The <code>EqualSizesLayout</code> is a <code>LayoutManager</code> that
 * aligns the components in a single row, giving all of them the same size.
 */
public class EqualSizesLayout implements LayoutManager {
	
	protected int gap;
	/**
	 * CENTER and LINE_END shift the row; LINE_START and any other value leave it at the left
	 * inset.
	 */
	protected int alignment;
	/**
	 * Written by preferredComponentSize and reshaped by layoutContainer; requiredSize is written
	 * by preferredLayoutSize.
	 */
	protected Dimension defCompSize;
	protected Dimension requiredSize;
	
	public final static int LINE_START = 0;
	public final static int CENTER = 1;
	public final static int LINE_END  = 2;
	
	
	public EqualSizesLayout() {
		this(0, CENTER);
	}
		
	public EqualSizesLayout(int gap) {
		this(gap, CENTER);
	}
		
	public EqualSizesLayout(int gap, int align) {
		this.gap = gap;
		this.alignment = align;
	}
	
	/**
	 * Nothing is tracked per component; every method reads the children from the parent.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}
	
	public void removeLayoutComponent(Component comp) {
	}
	
	/**
	 * Row width is (widest preferred child + gap) * count plus the left and right insets: three
	 * children at most 80 wide with gap 4 and no insets give 252. This also refreshes defCompSize
	 * and requiredSize, which layoutContainer reads.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		int limit = parent.getComponentCount();
		Insets i = parent.getInsets();

		int width = i.left + i.right;
		int height = i.top + i.bottom;
		
		Dimension compSize = preferredComponentSize(parent);
		
		requiredSize = new Dimension(
							compSize.width * limit + gap * limit + width,
							compSize.height + height
							);
							
		return requiredSize;
	}
	
	/**
	 * Same formula as the preferred size but with minimum sizes; neither cache is touched.
	 */
	public Dimension minimumLayoutSize(Container parent) {
		int limit = parent.getComponentCount();
		Insets i = parent.getInsets();

		int width = i.left + i.right;
		int height = i.top + i.bottom;
		
		Dimension compSize = minimumComponentSize(parent);
		
		return new Dimension(
							compSize.width * limit + gap * limit + width,
							compSize.height + height
							);
	}

	/**
	 * A parent with no children yields 0 x 0.
	 */
	protected Dimension minimumComponentSize(Container parent) {
		int limit = parent.getComponentCount();
		int defCompWidth = 0;
		int defCompHeight = 0;
		for (int index = 0; index < limit; index++) {
			Dimension size = parent.getComponent(index).getMinimumSize();
			defCompWidth = Math.max(defCompWidth, size.width);
			defCompHeight = Math.max(defCompHeight, size.height);
		}
		return new Dimension(defCompWidth, defCompHeight);
	}
	
	protected Dimension preferredComponentSize(Container parent) {
		int limit = parent.getComponentCount();
		int defCompWidth = 0;
		int defCompHeight = 0;
		for (int index = 0; index < limit; index++) {
			Dimension size = parent.getComponent(index).getPreferredSize();
			defCompWidth = Math.max(defCompWidth, size.width);
			defCompHeight = Math.max(defCompHeight, size.height);
		}
		defCompSize = new Dimension(defCompWidth, defCompHeight);
		return defCompSize;
	}
	
	/**
	 * Integer divisions apply term by term: width 300, 3 children, gap 6 and no insets give 100 -
	 * 4 = 96.
	 */
	protected Dimension takeAllSpace(Container parent) {
		int limit = parent.getComponentCount();
		Dimension size = parent.getSize();
		Insets i = parent.getInsets();
		
		return new Dimension(
			(size.width / limit) - gap * 2 / limit - i.left/limit - i.right/limit,
			(size.height) - i.top - i.bottom);
	}
	
	public void layoutContainer(Container parent) {
		
		// Running this first refreshes defCompSize, which the steps below change in place.
		requiredSize = preferredLayoutSize(parent);
		Dimension availableSize = parent.getSize();
		
		// The cell height never exceeds the parent height.
		if (defCompSize.height > availableSize.height) {
			defCompSize.height =  availableSize.height;
		}
		
		// Switching to minimum sizes replaces defCompSize, so the height clamp has to be repeated.
		if (requiredSize.width > availableSize.width) {
			defCompSize =  minimumComponentSize(parent);
			if (defCompSize.height > availableSize.height) {
				defCompSize.height =  availableSize.height;
			}
		}		

		// If even minimum sizes do not fit, cells share the parent's width, and their height is
		// kept no taller than before.
		if (requiredSize.width > availableSize.width
				&& minimumLayoutSize(parent).width > availableSize.width) {
			int oldHeight = defCompSize.height;
			defCompSize =  takeAllSpace(parent);
			if (defCompSize.height > oldHeight) {
				defCompSize.height = oldHeight;
			}		
		}		

		Insets i = parent.getInsets();
		int x = i.left;
		int y = i.top;
		
		// Slack is measured against the preferred width: available 300 and required 252 with
		// CENTER shift the row right by 24.
		if (requiredSize.width < availableSize.width) {
			switch (this.alignment) {
			case CENTER:
				x += (availableSize.width - requiredSize.width) / 2;
				break;
			
			case LINE_END:
				x += (availableSize.width - requiredSize.width);
				break;
			
			case LINE_START:
			default:
				// Nothing to do...
			}
		}
		
		int limit = parent.getComponentCount();
		for (int index = 0; index < limit; index++) {
			Component child = parent.getComponent(index);
			// x advances by cell width plus gap, which matches the per-child gap counted in the
			// preferred width.
			child.setBounds(x, y, defCompSize.width, defCompSize.height);
			x += defCompSize.width + gap;
		}
	}
}
