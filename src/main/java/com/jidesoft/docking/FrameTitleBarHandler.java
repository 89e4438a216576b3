/*
 * A JideSwingUtilities handler that matches only DockableFrame components. For each match whose
 * a() returns false, it passes the owner's isShowTitleBar() value to b(). postAction does nothing.
 */
package com.jidesoft.docking;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;

class FrameTitleBarHandler implements JideSwingUtilities.Handler {

    private final DefaultDockingManager owner;

    FrameTitleBarHandler(DefaultDockingManager owner) {
        this.owner = owner;
    }

    public boolean condition(Component component) {
        return component instanceof DockableFrame;
    }

    public void action(Component component) {
        if (DockableFrame.ab || (component instanceof DockableFrame)) {
	        if (DockableFrame.ab || !((DockableFrame) component).a()) {
		        ((DockableFrame) component).b(owner.isShowTitleBar());
	        }
        }
    }

    public void postAction(Component component) {
    }
}
