/*
 * Passes every key event to the docking manager's handleKeyEvent before normal dispatch.
 */
package com.jidesoft.docking;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

class KeyEventForwarder implements KeyEventDispatcher {
    final DefaultDockingManager dockingManager;

    KeyEventForwarder(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e)
    {
        dockingManager.handleKeyEvent(e);
        // Returning false leaves the event unconsumed, so the focus manager still delivers it as
        // usual.
        return false;
    }
}
