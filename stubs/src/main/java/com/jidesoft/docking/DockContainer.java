/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockContainer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;

/**
 * Split container of the docking tree (also called ContainerContainer, which is the class
 * created). Orientation 1 lays its panes out side by side, 0 above each other. Its dividers are
 * ContainerContainerDividers, which follow the manager's resizable flag.
 */
public class DockContainer extends JideSplitPane implements Dockable {
    private final DockingManager dockingManager;
    private final int dockID = DefaultDockingManager.newDockID();

    public DockContainer(DockingManager dockingManager, int orientation) {
        super(orientation);
        this.dockingManager = dockingManager;
        setDividerSize(5);
        if (dockingManager != null) {
            setContinuousLayout(dockingManager.isContinuousLayout());
        }
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    public int getDockID() {
        return dockID;
    }

    @Override
    protected JideSplitPaneDivider createSplitPaneDivider() {
        return new ContainerContainerDivider(this);
    }
}
