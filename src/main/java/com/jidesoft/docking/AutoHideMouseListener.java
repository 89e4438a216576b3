/*
 * Mouse listener for an auto hide button that shows, activates or hides one frame through its
 * docking manager. Entering the button schedules showing after the manager's init delay, and
 * moving over it reschedules with twice that delay. Exiting schedules hiding, and clicking either
 * activates the frame or hides it at once. Manager, frame and side are fixed at construction.
 */
package com.jidesoft.docking;

import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;
import com.jidesoft.utils.SecurityUtils;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * A convenience class for mouse listener for auto hide buttons.
 *
 * @see com.jidesoft.docking.DockingManager#startShowingAutohideFrame(String, int, int)
 * @see com.jidesoft.docking.DockingManager#stopShowingAutohideFrame(int, boolean)
 */
public class AutoHideMouseListener extends MouseAdapter implements MouseInputListener {
    protected final DockingManager _dockingManager;
    protected final DockableFrame _frame;
    protected final int _side;

    /**
     * Constructs a new MouseListener on a auto hide button.
     * <p/>
     * The button must know the manager, frame and auto hide side of itself.
     *
     * @param dockingManager the DockingManager
     * @param frame          the DockableFrame
     * @param side           the auto hide side
     */
    public AutoHideMouseListener(DockingManager dockingManager, DockableFrame frame, int side) {
        _dockingManager = dockingManager;
        _frame = frame;
        _side = side;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A right click shows the frame's context menu and skips all activation logic below. This
        // needs a Component source and a BasicDockableFrameTitlePane title.
        if (SwingUtilities.isRightMouseButton(e) && e.getSource() instanceof Component && _frame.getUI().getTitlePane() instanceof BasicDockableFrameTitlePane) {
            _dockingManager.showContextMenu((Component) e.getSource(), e.getPoint(), _frame, false);
            return;
        }

        if (_frame == null) {
            return;
        }
        boolean isShowing = _dockingManager.isAutohideShowingInProgress();

        // If nothing is showing, the frame is activated. If the frame is showing and active, a
        // click hides it with no delay. If it is showing but inactive, a click activates it.
        if (!isShowing && !_frame.isAutohideShowing()) {
            _dockingManager.activateFrame(_frame.getKey());
        } else if (_frame.isActive()) {
            _dockingManager.stopShowingAutohideFrame(0, true);
        } else {
            _dockingManager.activateFrame(_frame.getKey());
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (_frame == null) {
            return;
        }

        int delay = _dockingManager.getInitDelay();
        if (_dockingManager.getAutohideShowingFrame() != null) { // one is already showing, show without delay
            delay = 0;
        }
        // An event carrying the drag id, as during a drag over the button, activates the frame and
        // shows it at once.
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            _dockingManager.activateFrame(_frame.getKey());
            delay = 0;
        }
        _dockingManager.startShowingAutohideFrame(_frame.getKey(), _side, delay);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Exits carrying the drag id are ignored, so dragging off the button does not start
        // hiding.
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            return;
        }

        boolean disabled = SecurityUtils.isAWTEventListenerDisabled();
        if (disabled) {
            return;
        }

        // Hiding on exit is also skipped when the property jide.disableAWTEventListener is exactly
        // "true".
        boolean ignoreJidePopupOnly = "true".equals(SecurityUtils.getProperty("jide.disableAWTEventListener", "false"));
        if (ignoreJidePopupOnly) {
            return;
        }

        // An active frame stays shown on exit unless it is set to auto hide when active.
        if (_frame.isActive()) {
            if (!_frame.isAutohideWhenActive()) {
                return;
            }
        }

        _dockingManager.stopShowingAutohideFrame(_dockingManager.getInitDelay(), false);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Moving inside the button reschedules showing with a longer wait. For example, an init
        // delay of 300 becomes 600.
        int delay = _dockingManager.getInitDelay();
        delay *= 2;
        _dockingManager.startShowingAutohideFrame(_frame.getKey(), _side, delay);
    }
}
