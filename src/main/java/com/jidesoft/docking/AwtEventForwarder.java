/*
 * Forwards every AWT event it receives, unchanged, to the docking manager's handleAwtEvent.
 */
package com.jidesoft.docking;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;

class AwtEventForwarder implements AWTEventListener {
    final DefaultDockingManager dockingManager;

    AwtEventForwarder(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    @Override
    public void eventDispatched(final AWTEvent e) {
        dockingManager.handleAwtEvent(e);
    }
}
