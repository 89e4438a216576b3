/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockContext (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

/**
 * Where a frame is and in which mode. Side codes are 1 north, 2 south, 4 east and 8 west; the
 * modes 2 and 3 are the autohide modes.
 */
public class DockContext {
    public static final int DOCK_SIDE_NORTH = 1;
    public static final int DOCK_SIDE_SOUTH = 2;
    public static final int DOCK_SIDE_EAST = 4;
    public static final int DOCK_SIDE_WEST = 8;

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_FLOATING = 1;
    public static final int STATE_AUTOHIDE = 2;
    public static final int STATE_AUTOHIDE_SHOWING = 3;
    public static final int STATE_FRAMEDOCKED = 4;

    private int currentMode = STATE_HIDDEN;
    private int currentDockSide = DOCK_SIDE_WEST;

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurrentDockSide() {
        return currentDockSide;
    }

    public void setCurrentDockSide(int currentDockSide) {
        this.currentDockSide = currentDockSide;
    }

    public boolean isDockable() {
        return true;
    }
}
