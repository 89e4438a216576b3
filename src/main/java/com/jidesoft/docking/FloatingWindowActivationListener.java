/*
 * Keeps the manager's floatingContainers list ordered by activation, moving each activated
 * floating container to index 0, but only while bringToFrontEnabled is set.
 */
package com.jidesoft.docking;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FloatingWindowActivationListener extends WindowAdapter {
    final DefaultDockingManager dockingManager;

    FloatingWindowActivationListener(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        if (!dockingManager.bringToFrontEnabled) {
            return;
        }
        Window window = e.getWindow();
        if (!(window instanceof FloatingContainer)) {
            return;
        }
        FloatingContainer floatingContainer = (FloatingContainer) window;
        int i = dockingManager.floatingContainers.indexOf(floatingContainer);
        // If indexOf returns -1, remove does nothing and add still inserts the container at the
        // front. So an activated container missing from the list gets added.
        if (i == 0) {
            return; // it should be at the top, no need to change.
        }
        dockingManager.floatingContainers.remove(floatingContainer);
        dockingManager.floatingContainers.add(0, floatingContainer);
    }
}
