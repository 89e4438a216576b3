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
    public CommandMenuBar() {
        setName("Menu Bar");
    }
}
