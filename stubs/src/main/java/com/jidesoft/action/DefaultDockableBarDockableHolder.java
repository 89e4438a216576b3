/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.DefaultDockableBarDockableHolder (not
 * served): a plain version written from the callers of the first commit, with only the members
 * they use.
 */
package com.jidesoft.action;

import com.jidesoft.docking.DefaultDockableHolder;
import com.jidesoft.docking.DockingManager;

import java.awt.HeadlessException;

/**
 * A docking frame that also holds menu and tool bars. Its layout persistence is the docking
 * manager's (bars keep their init places, so only the docking layout is stored).
 */
public class DefaultDockableBarDockableHolder extends DefaultDockableHolder {
    private final DockableBarManager dockableBarManager;

    public DefaultDockableBarDockableHolder(String title) throws HeadlessException {
        super(title);
        dockableBarManager = new DockableBarManager(getContentPane(), getDockingManager());
    }

    public DockableBarManager getDockableBarManager() {
        return dockableBarManager;
    }

    public DockingManager getLayoutPersistence() {
        return getDockingManager();
    }
}
