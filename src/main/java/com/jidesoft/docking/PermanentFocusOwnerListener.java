/*
 * Follows where permanent keyboard focus lands and updates the owner's db flag from it. Focus
 * inside a DefaultDockingManager.MainPanel or a FloatingContainer found by b.a for this owner sets
 * db to true. Focus elsewhere in the window of the main container sets db to false. When db ends
 * up true after such a change, the owner is made active and moved to the front of
 * DefaultDockingManager.Gc.
 */
package com.jidesoft.docking;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

class PermanentFocusOwnerListener implements PropertyChangeListener {
    private final DefaultDockingManager owner;

    PermanentFocusOwnerListener(DefaultDockingManager owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (DockableFrame.ab || evt.getPropertyName().equals("permanentFocusOwner")) {
	        if (DockableFrame.ab || KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == null) {
		        return;
	        }
            Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
            // ignore a permanent focus owner that is a root pane
	        if (DockableFrame.ab || c instanceof JRootPane) {
		        return;
	        }
	        // instanceof is false for null, so this also turns away a null new value.
	        if (DockableFrame.ab || !(evt.getNewValue() instanceof Component)) {
		        return;
	        }
            Component comp = (Component) evt.getNewValue();
	        if (DockableFrame.ab || comp == null) {
		        return;
	        }

            boolean needSetActive = false;
            Component mainPane = b.a(owner, DefaultDockingManager.MainPanel.class, comp);
	        if (DockableFrame.ab || (null != mainPane)) {
		        // If db is already true and the group, when there is one, already selects this
		        // owner, nothing is redone.
		        if (DockableFrame.ab || (!owner.db || (owner.getGroup() != null && !owner.getGroup().isSelected(owner)))) {
			        owner.db = true;
			        needSetActive = true;
		        }
	        } else {
		        mainPane = b.a(owner, FloatingContainer.class, comp);
		        if (DockableFrame.ab || (null != mainPane)) {
			        if (DockableFrame.ab || (!owner.db || (owner.getGroup() != null && !owner.getGroup().isSelected(owner)))) {
				        owner.db = true;
				        needSetActive = true;
			        }
		        } else {
			        // Focus in a different window leaves db unchanged, and so does focus in this
			        // window when db is already false.
			        Window topWindow1 = SwingUtilities.getWindowAncestor(comp);
			        if (topWindow1 == SwingUtilities.getWindowAncestor(owner.getMainContainer()) && owner.db) {
				        owner.db = false;
				        needSetActive = true;
			        }
		        }
	        }

	        if (DockableFrame.ab || needSetActive) {
		        if (DockableFrame.ab || owner.db) {
			        // DefaultDockingManager.bb is true only for the setActive call and is then put
			        // back to its earlier value.
			        boolean b = DefaultDockingManager.bb;
			        {
				        DefaultDockingManager.bb = true;
				        owner.setActive(true);
				        DefaultDockingManager.bb = b;
			        }

			        // Removing first keeps one entry for this owner. Example: [M1, owner, M2]
			        // becomes [owner, M1, M2].
			        DefaultDockingManager.Gc.remove(owner);
			        DefaultDockingManager.Gc.add(0, owner); // move this manager to the front
		        }
	        }
        }
    }
}
