/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockContainer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import com.jidesoft.swing.JideBoxLayout;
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

    /**
     * At the end of a divider drag the frames in the two panes beside the divider take their new
     * size as docked size (but for the pane holding the workspace, which takes the rest), which
     * relayouts and the saved layout use. Panes the drag only squeezed keep their docked size.
     */
    @Override
    protected void finishDraggingTo(JideSplitPaneDivider divider, int location) {
        super.finishDraggingTo(divider, location);
        int index = indexOfDivider(divider);
        for (int i = index; i <= index + 1; i++) {
            Component pane = getPaneAt(i);
            List frames = DockingLayoutUtils.collectFramesOf((Container) pane);
            if (frames != null && ((JideBoxLayout) getLayout()).getConstraintMap().get(pane) != JideBoxLayout.VARY) {
                for (Object o : frames) {
                    DockableFrame frame = (DockableFrame) o;
                    if (getOrientation() == HORIZONTAL_SPLIT) {
                        frame.setDockedWidth(frame.getWidth());
                    }
                    else {
                        frame.setDockedHeight(frame.getHeight());
                    }
                }
            }
        }
    }
}
