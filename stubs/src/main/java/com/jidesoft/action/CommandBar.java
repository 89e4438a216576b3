/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.CommandBar (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.action;

import javax.swing.JToolBar;

/**
 * A tool bar with a key, placed by its DockableBarManager on side 1 (north) by default.
 */
public class CommandBar extends JToolBar implements DockableBar {
    private int initSide = 1;
    private int initIndex;
    private boolean stretch;

    public CommandBar(String key) {
        super(key);
        setName(key);
        setFloatable(false);
        setRollover(true);
    }

    public String getKey() {
        return getName();
    }

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int side) {
        initSide = side;
    }

    public int getInitIndex() {
        return initIndex;
    }

    public void setInitIndex(int index) {
        initIndex = index;
    }

    public boolean isStretch() {
        return stretch;
    }

    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }
}
