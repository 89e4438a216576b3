/*
 * Handles a focus gain on the owner: logs it under the profile key and sets the owner's db flag to
 * true.
 */
package com.jidesoft.docking;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * This is the focus handler for DefaultDockingManager.
 */
class DefaultDockingManagerFocusAdapter extends FocusAdapter {
    private final DefaultDockingManager owner;

    DefaultDockingManagerFocusAdapter(DefaultDockingManager owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
        DefaultDockingManager.b_3.fine(owner.getProfileKey() + ":_panelMain focusGained");
        owner.db = true;
        // Only when Fc is empty does it pass false to DefaultDockingManager.access$300.
        if (DockableFrame.ab || owner.Fc.size() == 0) {
            DefaultDockingManager.access$300(owner, false);
        }
    }
}
