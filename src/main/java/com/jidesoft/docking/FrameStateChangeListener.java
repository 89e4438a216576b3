/*
 * Listens to dockable frame events and answers each of the twelve overridden kinds with a call to
 * the manager's refreshFrameStates. The kinds are shown, hidden, docked, floating, autohidden,
 * autohide showing, activated, deactivated, tab shown, tab hidden, maximized and restored. No
 * event data is read, so the refresh does not depend on which frame changed or how.
 */
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;

/**
 * Holds no state of its own. Repeated or duplicate events simply repeat the refresh, so it depends
 * on refreshFrameStates giving the same result each time.
 */
class FrameStateChangeListener extends DockableFrameAdapter {
    final DefaultDockingManager dockingManager;

    FrameStateChangeListener(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    @Override
    public void dockableFrameShown(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameHidden(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameDocked(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameFloating(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameAutohidden(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameAutohideShowing(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameActivated(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameDeactivated(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameTabShown(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameTabHidden(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameMaximized(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }

    @Override
    public void dockableFrameRestored(DockableFrameEvent e) {
        dockingManager.refreshFrameStates();
    }
}
