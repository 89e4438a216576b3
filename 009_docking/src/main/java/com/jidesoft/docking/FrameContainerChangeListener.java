/*
 * Turns a selection change in a FrameContainer into hidden and shown events on its dockable
 * frames. When the owner's x() check passes, it compares the frame the container remembers through
 * a() with the frame now selected. On a difference it hides the old frame and fires 4010 on it,
 * then shows the new frame and fires 4009 on it. It then stores the new selection, so the next
 * change compares against it.
 */
package com.jidesoft.docking;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FrameContainerChangeListener implements ChangeListener {
    private final DefaultDockingManager owner;

    FrameContainerChangeListener(DefaultDockingManager owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        if (DockableFrame.ab || e.getSource() instanceof FrameContainer) {
            FrameContainer frameContainer = (FrameContainer) e.getSource();
            // Returning here leaves the remembered frame as it was, so a later change still
            // compares against it.
            if (!owner.x()) return;
            DockableFrame lastFrame = frameContainer.a();
            DockableFrame selectedFrame = frameContainer.getSelectedFrame();
            // Reselecting the remembered frame fires no hidden/shown pair; a null remembered frame
            // counts as a change. An empty selection clears the remembered frame.
            if (DockableFrame.ab || lastFrame == null || !lastFrame.equals(selectedFrame)) {
                if (DockableFrame.ab || lastFrame != null) {
                    lastFrame.setVisible(false);
                    lastFrame.fireDockableFrameEvent(4010); // hidden
                }
                if (DockableFrame.ab || selectedFrame != null) {
                    selectedFrame.setVisible(true);
                    selectedFrame.fireDockableFrameEvent(4009); // shown
                }
                frameContainer.a(selectedFrame);
            }
        }
    }
}
