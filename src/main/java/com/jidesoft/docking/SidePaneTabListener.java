package com.jidesoft.docking;

import com.jidesoft.swing.SidePaneItem;
import com.jidesoft.swing.event.SidePaneEvent;
import com.jidesoft.swing.event.SidePaneListener;

import java.awt.Component;

/**
 * A internal class used by DockingManager. This is used to convert the events
 * triggered by side pane item selection/deselection to dockable frame
 * show/hide events.
 */
class SidePaneTabListener implements SidePaneListener {
    private final DefaultDockingManager owner;

    SidePaneTabListener(DefaultDockingManager owner) {
        this.owner = owner;
    }

    public void sidePaneTabSelected(SidePaneEvent e) {
        fireDockableFrameSidePaneEvent(e);
    }

    public void sidePaneTabDeselected(SidePaneEvent e) {
        fireDockableFrameSidePaneEvent(e);
    }

    /**
     * Selection and deselection both come here; the event ID picks a shown (4009) or hidden (4010)
     * frame event.
     */
    public void fireDockableFrameSidePaneEvent(SidePaneEvent e) {
        SidePaneItem item = e.getSidePaneItem();
        // Items without a component, or whose component is not a DockableFrame, produce no frame
        // event.
        if (DockableFrame.ab || item != null) {
            Component component = item.getComponent();
            if (DockableFrame.ab || component != null) {
                if (DockableFrame.ab || component instanceof DockableFrame) {
	                DockableFrame frame = (DockableFrame) component;
	                // 4099 is tab selected, 4100 is tab deselected
	                if (DockableFrame.ab || e.getID() >= 4099 && e.getID() <= 4100) {
		                switch (e.getID()) {
			                case 4099:
				frame.fireDockableFrameEvent(4009); // shown
				break;
			                case 4100:
				frame.fireDockableFrameEvent(4010); // hidden
				break;
		                }
	                }
                }
            }
        }
    }
}
