/*
 * Adds the docking manager's AWT event listener to the default toolkit, wrapped as a
 * PrivilegedAction so that it can be run with elevated privileges.
 */
package com.jidesoft.docking;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.security.PrivilegedAction;

class AddAwtListenerAction implements PrivilegedAction {
    final DefaultDockingManager dockingManager;

    AddAwtListenerAction(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    public Object run() {
        // Only focus, mouse, mouse motion and window focus events reach the listener, and key
        // events are not included. If the listener field is null, the toolkit adds nothing.
        Toolkit.getDefaultToolkit().addAWTEventListener(dockingManager.awtEventListener, AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_FOCUS_EVENT_MASK);
        return null;
    }
}
