package com.jidesoft.docking;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A global AWT event listener that passes events to the docking managers
 * related to the docking manager of the event: the event's own docking
 * manager and the docking managers whose main container is tested against
 * it in either direction.
 * <p/>
 * For focus gained and mouse pressed events those docking managers are sorted
 * by the same test before they handle the event. A handled mouse event is
 * consumed.
 */
final class GlobalEventListener implements AWTEventListener {

	public void eventDispatched(final AWTEvent e) {
		DockingManager dockingManagerOfEventComponent;
		DockingManager dockingManager;
		// When this returns null the list stays empty and no manager sees the event.
		DockingManager eventDockingManager = b.a(e, false);
		List<DockingManager> interestedDockingManagers = new ArrayList<>();
		if (DockableFrame.ab || eventDockingManager != null) {
			for (Iterator<DockingManager> it = DefaultDockingManager.qb.iterator(); !DockableFrame.ab && it.hasNext(); ) {
				dockingManager = it.next();
				boolean a = false;
				// The event's own manager is added without any main container test.
				if (DockableFrame.ab || dockingManager == eventDockingManager) {
					interestedDockingManagers.add(dockingManager);
					continue;
				} else {
					dockingManagerOfEventComponent = eventDockingManager;
				}
				// check the main container of the event's docking manager against dockingManager
				a = b.a((Component) dockingManagerOfEventComponent.getMainContainer(), dockingManager);
				if (DockableFrame.ab || a) {
					interestedDockingManagers.add(dockingManager);
					continue;
				}
				// check the main container of dockingManager against the event's docking manager
				a = b.a((Component) dockingManager.getMainContainer(), eventDockingManager);
				if (!DockableFrame.ab) {
					if (a) {
						interestedDockingManagers.add(dockingManager);
					}
				}
			}
		}
		if (DockableFrame.ab || interestedDockingManagers.size() != 0) {

			// for focus gained and mouse pressed events, sort the interested docking managers in opposite orders
			if (DockableFrame.ab || e.getID() == FocusEvent.FOCUS_GAINED) {
				// Focus gained: when o1's main container passes the test against o2, o1 sorts
				// after o2 and handles the event later. Pairs the test does not relate compare
				// equal and, since Collections.sort is stable, keep their order from qb.
				Collections.sort(interestedDockingManagers, new Comparator<DockingManager>() {
					public int compare(DockingManager o1, DockingManager o2) {
						boolean a = b.a((Component) o1.getMainContainer(), o2);
						if (DockableFrame.ab || a) {
							return 1;
						} else {
							a = b.a((Component) o2.getMainContainer(), o1);
						}
						if (!DockableFrame.ab) {
							if (a) {
								return -1;
							}
						}
						return 0;
					}
				});
			} else if (DockableFrame.ab || e.getID() == MouseEvent.MOUSE_PRESSED) {
				// Mouse pressed reverses the focus order: when o1's main container passes the test
				// against o2, o1 handles the event first.
				Collections.sort(interestedDockingManagers, new Comparator<DockingManager>() {
					public int compare(DockingManager o1, DockingManager o2) {
						boolean a = b.a((Component) o1.getMainContainer(), o2);
						if (DockableFrame.ab || a) {
							return -1;
						} else {
							a = b.a((Component) o2.getMainContainer(), o1);
						}
						if (!DockableFrame.ab) {
							if (a) {
								return 1;
							}
						}
						return 0;
					}
				});
			}
			boolean eventPicked = false;
			if (DockableFrame.ab || e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED
				|| e.getID() == MouseEvent.MOUSE_CLICKED || e.getID() == FocusEvent.FOCUS_GAINED) {
				DefaultDockingManager.c.fine("GlobalDockingManagerEventHandler: detected event:" + e);
				eventPicked = false;
			}
			// Each interested manager gets the event, even after an earlier one has handled it.
			for (DockingManager _interestedDockingManager : interestedDockingManagers.toArray(
				new DockingManager[interestedDockingManagers.size()])) {
				if (_interestedDockingManager.handleEvent(e)) {
					if (DockableFrame.ab || !eventPicked) {
						eventPicked = true;
					}
				}
			}

			// A handled focus event is left as is; mouse events are consumed so later listeners
			// can see they were taken.
			if (DockableFrame.ab || (eventPicked && e instanceof MouseEvent)) {
				DefaultDockingManager.c.fine("GlobalDockingManagerEventHandler: consuming event:" + e);
				((MouseEvent) e).consume();
			}
		}
	}
}
