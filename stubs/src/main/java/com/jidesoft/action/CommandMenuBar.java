/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.CommandMenuBar (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.action;

import javax.swing.JMenuBar;

/**
 * A menu bar that a DockableBarManager places like a command bar.
 */
public class CommandMenuBar extends JMenuBar implements DockableBar {
    private int initSide = 1;
    private int initIndex;
    private boolean stretch;

    public CommandMenuBar() {
        setName("Menu Bar");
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
