/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.b (not served; an obfuscated helper
 * whose name the first commit's pieces use): a plain version written from those callers, with
 * only the members they use.
 */
package com.jidesoft.docking;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Finds which docking manager a component belongs to.
 */
final class b {
    private b() {
    }

    /**
     * The manager whose main panel or floating window holds the event's component. With
     * ownedWindows true a window owned by a manager's main window counts as well. Null when no
     * manager has it.
     */
    static DockingManager a(AWTEvent e, boolean ownedWindows) {
        if (!(e.getSource() instanceof Component)) {
            return null;
        }
        Component c = (Component) e.getSource();
        for (DockingManager m : DefaultDockingManager.qb) {
            if (a(c, m)) {
                return m;
            }
        }
        if (ownedWindows) {
            Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
            for (DockingManager m : DefaultDockingManager.qb) {
                if (m instanceof DefaultDockingManager && ((DefaultDockingManager) m).isOwnedWindow(w)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * True when the component lies in the manager: in its main panel, in one of its floating
     * windows, or is the window that stands for its main container.
     */
    static boolean a(Component c, DockingManager m) {
        if (c == null || !(m instanceof DefaultDockingManager)) {
            return false;
        }
        DefaultDockingManager manager = (DefaultDockingManager) m;
        if (c == manager.getMainContainer() || c == manager.mainPanel || manager.mainPanel.isAncestorOf(c)) {
            return true;
        }
        for (Object o : manager.floatingContainers) {
            FloatingContainer fc = (FloatingContainer) o;
            if (DockingLayoutUtils.containsComponent(fc, c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The component or its nearest ancestor of the given class, if that belongs to the owner;
     * else null.
     */
    static Component a(DefaultDockingManager owner, Class<?> type, Component c) {
        Component found = type.isInstance(c) ? c : SwingUtilities.getAncestorOfClass(type, c);
        if (found == null) {
            return null;
        }
        if (found instanceof DefaultDockingManager.MainPanel) {
            return found == owner.mainPanel ? found : null;
        }
        if (found instanceof FloatingContainer) {
            return ((FloatingContainer) found).getDockingManager() == owner ? found : null;
        }
        return a(found, owner) ? found : null;
    }
}
