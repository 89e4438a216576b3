/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.AutoHideContainer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

import com.jidesoft.plaf.basic.BasicSidePaneUI;

import com.jidesoft.swing.SidePane;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;

/**
 * Side bar of one dock side that holds the autohidden frames, one side pane group per group of
 * frames.
 */
public class AutoHideContainer extends SidePane {
    private final int dockSide;

    public AutoHideContainer(int dockSide) {
        super(toSwingSide(dockSide));
        this.dockSide = dockSide;
    }

    /**
     * The open JIDE layer has no UI for side panes; the basic one is put in when the look and
     * feel names none.
     */
    @Override
    public void updateUI() {
        if (UIManager.get(getUIClassID()) == null) {
            UIManager.getLookAndFeelDefaults().put(getUIClassID(), BasicSidePaneUI.class.getName());
        }
        super.updateUI();
    }

    static int toSwingSide(int dockSide) {
        switch (dockSide) {
            case DockContext.DOCK_SIDE_NORTH: return SwingConstants.NORTH;
            case DockContext.DOCK_SIDE_SOUTH: return SwingConstants.SOUTH;
            case DockContext.DOCK_SIDE_EAST: return SwingConstants.EAST;
            default: return SwingConstants.WEST;
        }
    }

    public int getDockSide() {
        return dockSide;
    }

    public int getGroupIndex(DockableFrame frame) {
        for (int i = 0; i < getGroups().size(); i++) {
            if (getGroups().get(i).exists(frame)) {
                return i;
            }
        }
        return -1;
    }

    public SidePaneGroup getSidePaneGroup(DockableFrame frame) {
        int i = getGroupIndex(frame);
        return i == -1 ? null : getGroups().get(i);
    }

    public SidePaneItem getSidePaneItem(DockableFrame frame) {
        SidePaneGroup group = getSidePaneGroup(frame);
        return group == null ? null : group.getSidePaneItem(frame);
    }
}
