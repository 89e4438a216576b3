/*
 * Shows a component centered on a window's glass pane as an overlay and reports how it was closed
 * as an int. setVisible(true) puts this panel in as the glass pane and, when the content supplies
 * one, installs its default button; setVisible(false) restores both. ask() shows the overlay and
 * blocks through foxtrot's Worker until close, cancel or setValue stores a value other than -1 in
 * the shared volatile field. Clicking outside the content cancels unless disposeOnClick is off.
 */
package org.talvofen.util;

import foxtrot.Job;
import foxtrot.Worker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

public class GlassPaneDialog extends JPanel
{
	private RootPaneContainer rootPaneContainer;
	/**
	 * The glass pane that was replaced on show, put back on hide.
	 */
	private Component oldGlassPane;
	private Component contentPanel;
	private boolean disposeOnClick = true;
	private JButton oldDefaultButton;
	public GlassPaneDialog(RootPaneContainer rootPaneContainer)
	{
		this(rootPaneContainer, null);
	}
	public GlassPaneDialog(RootPaneContainer rootPaneContainer, Component contentPanel)
	{
		setContentPanel(contentPanel);
		this.rootPaneContainer = rootPaneContainer;
		addMouseListener(new ClickHandler());
		setLayout(new CenteredLayout());
		super.setVisible(false);
		setOpaque(false);
	}
	public void setVisible(boolean visible)
	{
		// Skipping repeated calls keeps a second show from saving this panel as the old glass
		// pane.
		if (visible == isVisible())
			return;
		if (visible)
		{
			oldGlassPane = rootPaneContainer.getGlassPane();
			rootPaneContainer.setGlassPane(this);
			if (contentPanel instanceof DefaultButtonContainer)
			{
				oldDefaultButton = rootPaneContainer.getRootPane().getDefaultButton();
				rootPaneContainer.getRootPane().setDefaultButton(((DefaultButtonContainer)contentPanel).getDefaultButton());
			}
		}
		else
		{
			rootPaneContainer.setGlassPane(oldGlassPane);
			if (contentPanel instanceof DefaultButtonContainer)
				rootPaneContainer.getRootPane().setDefaultButton(oldDefaultButton);
		}
		super.setVisible(visible);
		contentPanel.requestFocus();
	}
        public void cancel()
        {
                setVisible(false);
                // Hides first, then stores CANCEL_VALUE (0), which ends a pending ask().
                value = CANCEL_VALUE;
        }
        public void close()
        {
                close(OK_VALUE);
        }
        public void close(int val)
        {
                setVisible(false);
                value = val;
        }
	public boolean isDisposeOnClick() {
		return disposeOnClick;
	}
	public void setDisposeOnClick(boolean disposeOnClick) {
		this.disposeOnClick = disposeOnClick;
	}
	private class ClickHandler extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			// getComponentAt returns the content only when the click lands on it; a click on the
			// bare overlay yields this panel and so cancels.
			if (disposeOnClick && getComponentAt(e.getPoint()) != contentPanel)
				cancel();
		}
	}
	public Component getContentPanel() {
		return contentPanel;
	}
	public void setContentPanel(Component contentPanel)
	{
		if (contentPanel == null)
			return;
		if (this.contentPanel != null)
			remove(this.contentPanel);
		this.contentPanel = contentPanel;
		add(contentPanel);
	}

	private class CenteredLayout implements LayoutManager
	{
		public void addLayoutComponent(String name, Component comp) {}
		public void removeLayoutComponent(Component comp) {}
		public Dimension preferredLayoutSize(Container parent)
		{
			return contentPanel.getPreferredSize();
		}
		public Dimension minimumLayoutSize(Container parent)
		{
			return contentPanel.getMinimumSize();
		}
		public void layoutContainer(Container parent)
		{
			// Centers the content at its preferred size; a 400x300 parent and 100x50 content give
			// bounds (150, 125, 100, 50).
			Dimension preferred = contentPanel.getPreferredSize();
			Dimension size = parent.getSize();

			contentPanel.setBounds(
					size.width / 2 - preferred.width / 2,
					size.height / 2 - preferred.height / 2,
					preferred.width,
					preferred.height
			);
		}
	}

	// Value handling
	private volatile int value = -1;

	/**
	 * Result codes; a value of -1 means no result yet.
	 */
	public static final int CANCEL_VALUE = 0;
	public static final int OK_VALUE = 1;
	public static final int NO_VALUE = 2;

	/**
	 * Resets value to -1 after showing, then Worker.post runs the polling job off the event thread
	 * while events keep being dispatched, so the overlay stays usable; returns whichever code ends
	 * the loop.
	 */
	public int ask()
	{
		setVisible(true);
		contentPanel.requestFocus();
                value = -1;
		Object ret = Worker.post(new Job()
		{
			public Object run()
			{
				while (value == -1)
					; // busy-wait until a value has been set

				return value;
			}
		}
		);
		return ((Integer) ret).intValue();
	}

        public void setValue(int value)
        {
                this.value = value;
        }
	public int getValue()
	{
		return value;
	}
	public RootPaneContainer getRootPaneContainer()
	{
		return rootPaneContainer;
	}
}
