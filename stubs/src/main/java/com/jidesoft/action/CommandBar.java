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
    public CommandBar(String key) {
        super(key);
        setName(key);
        setFloatable(false);
        setRollover(true);
    }
}
