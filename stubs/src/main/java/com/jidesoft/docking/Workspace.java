/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.Workspace (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The centre of the docking area, around which frames are docked. It keeps the component inside
 * it that last had focus, so focus can go back there when a frame gives it up.
 */
public class Workspace extends JPanel {
    private Component lastFocusedComponent;

    public Workspace() {
        super(new BorderLayout());
    }

    void setLastFocusedComponent(Component c) {
        lastFocusedComponent = c;
    }

    /**
     * Gives focus back to the last focused component inside the workspace, or else to the first
     * focusable one.
     */
    public void refocusLastFocusedComponent() {
        Component c = lastFocusedComponent;
        if (c == null || !c.isShowing() || !SwingUtilities.isDescendingFrom(c, this)) {
            c = DefaultDockingManager.findFocusable(this);
        }
        if (c != null) {
            c.requestFocusInWindow();
        }
    }
}
