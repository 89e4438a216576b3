/*
 * Tracks whether permanent keyboard focus lies within one docking manager's UI and marks that
 * manager active when it does. A component counts as inside if it is, or sits within, this
 * manager's main panel or one of its floating containers, or if it is the main panel's window.
 */
package com.jidesoft.docking;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

class FocusOwnerListener implements PropertyChangeListener {
    final DefaultDockingManager dockingManager;

    FocusOwnerListener(DefaultDockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("permanentFocusOwner")) {
            // Focus changes with no focus owner are ignored.
            if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == null) {
                return;
            }

            if (evt.getNewValue() instanceof Component) {
                Component focusComponent = (Component) evt.getNewValue();
                Component parent = focusComponent instanceof DefaultDockingManager.MainPanel ? focusComponent :
                       SwingUtilities.getAncestorOfClass(DefaultDockingManager.MainPanel.class, focusComponent);
                // A MainPanel of another manager is dropped, so the floating container check still
                // runs.
                parent = parent == dockingManager.mainPanel ? parent : null;
                if (parent == null) {
                    parent = focusComponent instanceof FloatingContainer ? focusComponent : SwingUtilities.getAncestorOfClass(FloatingContainer.class, focusComponent);
                    if (parent instanceof FloatingContainer) {
                        parent = ((FloatingContainer) parent).getDockingManager() == dockingManager ? parent : null;
                    }
                }
                // Focus on the main panel's window itself counts as inside. For any other
                // component, this line keeps the parent found above.
                parent = focusComponent == SwingUtilities.getWindowAncestor(dockingManager.mainPanel) ? SwingUtilities.getWindowAncestor(dockingManager.mainPanel) : parent;

                dockingManager.focusInside = parent != null;

                // Focus moving outside clears focusInside, but nothing here calls
                // setActive(false).
                if (dockingManager.focusInside) {
                    dockingManager.setActive(true);
                }
            }
        }
    }
}
