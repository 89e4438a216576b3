/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockTabbedPane (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import com.jidesoft.swing.JideTabbedPane;

/**
 * Tabbed container of docked frames (also called FrameContainer, which is the class created). Its
 * size is the largest docked size of its frames.
 */
public class DockTabbedPane extends JideTabbedPane implements Dockable {
    private final DockingManager dockingManager;
    private final int dockID = DefaultDockingManager.newDockID();
    /** The init index of the frames it was made for; frames of one side are ordered by it. */
    int index;
    /** Room the tabs and borders take around the shown frame, without and with the tab strip. */
    private static final int[] CHROME_WIDTH = new int[2];
    private static final int[] CHROME_HEIGHT = new int[2];

    public DockTabbedPane(DockingManager dockingManager) {
        super(BOTTOM);
        this.dockingManager = dockingManager;
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    public int getDockID() {
        return dockID;
    }

    public DockableFrame getSelectedFrame() {
        Component c = getSelectedComponent();
        return c instanceof DockableFrame ? (DockableFrame) c : null;
    }

    public void addTab(DockableFrame frame) {
        insertTab(frame.getTabTitle(), frame.getIcon(), frame, frame.getToolTipText(), getTabCount());
    }

    /**
     * True while the tab strip is painted.
     */
    public boolean isTabShown() {
        return isShowTabArea() && (getTabCount() > 1 || !isHideOneTab());
    }

    public int getDockedWidth() {
        int w = 0;
        for (int i = 0; i < getTabCount(); i++) {
            if (getComponentAt(i) instanceof DockableFrame) {
                w = Math.max(w, ((DockableFrame) getComponentAt(i)).getDockedWidth());
            }
        }
        return w;
    }

    public int getDockedHeight() {
        int h = 0;
        for (int i = 0; i < getTabCount(); i++) {
            if (getComponentAt(i) instanceof DockableFrame) {
                h = Math.max(h, ((DockableFrame) getComponentAt(i)).getDockedHeight());
            }
        }
        return h;
    }

    public int getAutohideWidth() {
        DockableFrame frame = getSelectedFrame();
        return frame == null ? 0 : frame.getAutohideWidth();
    }

    public int getAutohideHeight() {
        DockableFrame frame = getSelectedFrame();
        return frame == null ? 0 : frame.getAutohideHeight();
    }

    public Rectangle getUndockedBounds() {
        DockableFrame frame = getSelectedFrame();
        return frame == null ? null : frame.getUndockedBounds();
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        // the docked size is the frame's own size; the tabs and borders around it come on top
        int tabs = isTabShown() ? 1 : 0;
        return new Dimension(getDockedWidth() + CHROME_WIDTH[tabs], getDockedHeight() + CHROME_HEIGHT[tabs]);
    }

    /**
     * Remembers how much room the tabs and borders took around the shown frame; all frame
     * containers share it.
     */
    @Override
    public void doLayout() {
        super.doLayout();
        Component selected = getSelectedComponent();
        if (selected != null && selected.getParent() == this && selected.getWidth() > 0 && selected.getHeight() > 0) {
            int tabs = isTabShown() ? 1 : 0;
            CHROME_WIDTH[tabs] = getWidth() - selected.getWidth();
            CHROME_HEIGHT[tabs] = getHeight() - selected.getHeight();
        }
    }
}
