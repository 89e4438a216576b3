/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.FloatingContainer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JRootPane;

/**
 * Window owned by the main window that holds floating frames in its content pane. The manager
 * also keeps one that is never shown to stand for its main container (getMainContainer): its
 * normal container is then the manager's main panel and its owner the main window.
 */
public class FloatingContainer extends JDialog {
    private final DockingManager dockingManager;
    private Container normalContainer;

    public FloatingContainer(DockingManager dockingManager, Window owner) {
        super(owner);
        this.dockingManager = dockingManager;
        normalContainer = getContentPane();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    @Override
    protected JRootPane createRootPane() {
        return new DockableRootPane();
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    public Container getNormalContainer() {
        return normalContainer;
    }

    void setNormalContainer(Container normalContainer) {
        this.normalContainer = normalContainer;
    }
}
