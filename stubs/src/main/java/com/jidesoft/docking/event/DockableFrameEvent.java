/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.event.DockableFrameEvent
 * (not served): written from its callers, with only the members they use.
 */
package com.jidesoft.docking.event;

import java.awt.AWTEvent;

import com.jidesoft.docking.DockableFrame;

/**
 * A state change of a DockableFrame. The first commit's pieces fire 4009 when a frame becomes the
 * shown tab of its container (or side pane group) and 4010 when it stops being it.
 */
public class DockableFrameEvent extends AWTEvent {
    public static final int DOCKABLE_FRAME_ADDED = 4001;
    public static final int DOCKABLE_FRAME_REMOVED = 4002;
    public static final int DOCKABLE_FRAME_SHOWN = 4003;
    public static final int DOCKABLE_FRAME_HIDDEN = 4004;
    public static final int DOCKABLE_FRAME_DOCKED = 4005;
    public static final int DOCKABLE_FRAME_FLOATING = 4006;
    public static final int DOCKABLE_FRAME_AUTOHIDDEN = 4007;
    public static final int DOCKABLE_FRAME_AUTOHIDE_SHOWING = 4008;
    public static final int DOCKABLE_FRAME_TAB_SHOWN = 4009;
    public static final int DOCKABLE_FRAME_TAB_HIDDEN = 4010;
    public static final int DOCKABLE_FRAME_ACTIVATED = 4011;
    public static final int DOCKABLE_FRAME_DEACTIVATED = 4012;
    public static final int DOCKABLE_FRAME_MAXIMIZED = 4013;
    public static final int DOCKABLE_FRAME_RESTORED = 4014;

    public DockableFrameEvent(DockableFrame source, int id) {
        super(source, id);
    }

    /**
     * Calls the listener method that belongs to this event's id.
     */
    public void dispatch(DockableFrameListener l) {
        switch (getID()) {
            case DOCKABLE_FRAME_ADDED: l.dockableFrameAdded(this); break;
            case DOCKABLE_FRAME_REMOVED: l.dockableFrameRemoved(this); break;
            case DOCKABLE_FRAME_SHOWN: l.dockableFrameShown(this); break;
            case DOCKABLE_FRAME_HIDDEN: l.dockableFrameHidden(this); break;
            case DOCKABLE_FRAME_DOCKED: l.dockableFrameDocked(this); break;
            case DOCKABLE_FRAME_FLOATING: l.dockableFrameFloating(this); break;
            case DOCKABLE_FRAME_AUTOHIDDEN: l.dockableFrameAutohidden(this); break;
            case DOCKABLE_FRAME_AUTOHIDE_SHOWING: l.dockableFrameAutohideShowing(this); break;
            case DOCKABLE_FRAME_TAB_SHOWN: l.dockableFrameTabShown(this); break;
            case DOCKABLE_FRAME_TAB_HIDDEN: l.dockableFrameTabHidden(this); break;
            case DOCKABLE_FRAME_ACTIVATED: l.dockableFrameActivated(this); break;
            case DOCKABLE_FRAME_DEACTIVATED: l.dockableFrameDeactivated(this); break;
            case DOCKABLE_FRAME_MAXIMIZED: l.dockableFrameMaximized(this); break;
            case DOCKABLE_FRAME_RESTORED: l.dockableFrameRestored(this); break;
        }
    }
}
