/*
 * Handler that picks out FrameContainer components and passes each one to the docking manager's
 * customizer. postAction does nothing.
 */
package com.jidesoft.docking;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;

class FrameContainerCustomizeHandler implements JideSwingUtilities.Handler {
    final DefaultDockingManager dockingManager;

    FrameContainerCustomizeHandler(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    public boolean condition(Component c) {
        return c instanceof FrameContainer;
    }

    /**
     * Casts without checking, so it relies on condition having returned true for c.
     */
    public void action(Component c) {
        dockingManager.customizer.customize((FrameContainer) c);
    }

    public void postAction(Component c) {
    }
}
