/*
 * Removes the docking manager's AWT event listener from the default toolkit as a PrivilegedAction,
 * then clears the manager's field.
 */
package com.jidesoft.docking;

import java.awt.Toolkit;
import java.security.PrivilegedAction;

class RemoveAwtListenerAction implements PrivilegedAction {
    final DefaultDockingManager dockingManager;

    RemoveAwtListenerAction(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    public Object run() {
        if (dockingManager.awtEventListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(dockingManager.awtEventListener);
        }
        // Cleared even when it was already null, so removal can safely be run more than once.
        dockingManager.awtEventListener = null;
        return null;
    }
}
