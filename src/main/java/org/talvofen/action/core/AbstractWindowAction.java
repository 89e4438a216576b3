/*
 * Toggles a docked frame, found by its window id, between shown and hidden, and keeps this
 * action's selected and enabled state in step with that frame. The constructor looks the frame up
 * once, copies its state and attaches a listener. After that, both this action's own toggling and
 * the frame's docking events refresh the state from the frame. Selected mirrors "not hidden" and
 * enabled mirrors "not autohidden", so the toggle goes inactive while its frame is autohidden.
 */
package org.talvofen.action.core;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.event.ActionEvent;

import org.talvofen.WindowManager;
import org.talvofen.action.SimpleAbstractStateAction;

public abstract class AbstractWindowAction extends SimpleAbstractStateAction {
    /**
     * Key used for every WindowManager.getManager().getFrame lookup; stays null for actions built
     * with the no-argument constructor.
     */
    private String windowId;

    protected AbstractWindowAction() {
    }

    /**
     * windowId is stored before installDockableFrame runs, so the listener callbacks find the
     * frame again through getWindowId.
     */
    protected AbstractWindowAction(String id, String windowId) {
        super(id);
        this.windowId = windowId;
        installDockableFrame(WindowManager.getManager().getFrame(windowId));
    }

    /**
     * An unknown id does nothing. A frame that is neither hidden nor showing is not toggled, but
     * its state is still re-read.
     */
    public void actionPerformed(ActionEvent e) {
        DockingManager manager = WindowManager.getManager();
        DockableFrame frame = manager.getFrame(getWindowId());
        if (frame != null) {

            if (frame.isHidden()) {

                manager.showFrame(getWindowId());
            } else if (frame.isShowing()) {
                manager.hideFrame(getWindowId());
            }
            // Re-reads the state at once rather than waiting for a docking event to arrive.
            updateFrameState();
        }
    }

    public String getWindowId() {
        return windowId;
    }

    public void installDockableFrame(DockableFrame frame) {
        setSelected(!frame.isHidden());
        setEnabled(!frame.isAutohide());
        frame.addDockableFrameListener(new DockableFrameHandler());
    }

    private void updateFrameState() {
        DockableFrame frame = WindowManager.getManager().getFrame(getWindowId());
        if (frame != null) {
            setSelected(!frame.isHidden());
            setEnabled(!frame.isAutohide());
        }
    }

    /**
     * Shown and hidden events set the selection directly. Every other event re-queries the frame,
     * which also re-evaluates the enabled state.
     */
    private class DockableFrameHandler implements DockableFrameListener {
        public void dockableFrameAdded(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameRemoved(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameShown(DockableFrameEvent dockableFrameEvent) {
            setSelected(true);
        }

        public void dockableFrameHidden(DockableFrameEvent dockableFrameEvent) {
            setSelected(false);
        }

        public void dockableFrameDocked(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameFloating(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameAutohidden(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameAutohideShowing(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameActivated(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameDeactivated(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameTabShown(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameTabHidden(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameMaximized(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }

        public void dockableFrameRestored(DockableFrameEvent dockableFrameEvent) {
            updateFrameState();
        }
    }
}
