package com.jidesoft.docking;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps a container's current frame in step with its selected frame. Only the current frame is
 * visible.
 */
class FrameContainerChangeListener implements ChangeListener {
    final DefaultDockingManager dockingManager;

    FrameContainerChangeListener(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    public void stateChanged(ChangeEvent e) {
        if (!(e.getSource() instanceof FrameContainer)) {
            return;
        }
        FrameContainer frameContainer = (FrameContainer) e.getSource();
        DockableFrame oldFrame = frameContainer.getCurrentFrame();
        DockableFrame newFrame = frameContainer.getSelectedFrame();
        // The old frame is hidden before the new one is shown. An empty selection clears the
        // current frame, so that selecting the old frame again shows it.
        if (oldFrame == null || !oldFrame.equals(newFrame)) {
            if (oldFrame != null) {
                oldFrame.setVisible(false);
                oldFrame.fireDockableFrameEvent(4010);
            }
            if (newFrame != null) {
                newFrame.setVisible(true);
                newFrame.fireDockableFrameEvent(4009);
            }
            frameContainer.setCurrentFrame(newFrame);
        }
    }
}
