/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockableRootPane (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import javax.swing.JRootPane;

/**
 * Root pane of a floating window; its content pane holds one frame container.
 */
public class DockableRootPane extends JRootPane implements Dockable {
    private final int dockID = DefaultDockingManager.newDockID();

    public int getDockID() {
        return dockID;
    }
}
