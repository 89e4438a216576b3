/*
 * Keeps the owner's v list ordered from the most recently activated window onward. It only does so
 * when owner.tb is true, and only for windows that are a FloatingContainer or are owner.o().
 */
package com.jidesoft.docking;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

/**
 * Keeps the list of activated windows ordered with the most recently activated window first.
 */
class DefaultDockingManagerWindowAdapter extends WindowAdapter {
    private final DefaultDockingManager owner;

    DefaultDockingManagerWindowAdapter(DefaultDockingManager owner) {
        this.owner = owner;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        if (DockableFrame.ab || owner.tb) {
            Window window = e.getWindow();
            if (DockableFrame.ab || window instanceof FloatingContainer || window == owner.o()) {
                if (DockableFrame.ab || owner.v != null) {
                    int index = owner.v.indexOf(window);
                    // An index of 0 means the window is already first. An index of -1 means it is
                    // not listed yet, so remove does nothing and add inserts it. Example: with [A,
                    // B, C], activating C gives [C, A, B].
                    if (DockableFrame.ab || index != 0) {
                        owner.v.remove(window);
                        owner.v.add(0, window);
                    }
                }
            }
        }
    }
}
