/*
 * Window listener that shows a manager's floating frames while its main window is active. It hides
 * them when focus leaves for a window the manager neither owns nor floats. On such a deactivation
 * it records the focused component as the active window, if that component is a Window and none is
 * recorded yet. Activation clears the record.
 */
package com.jidesoft.docking;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DefaultDockingManager$2 extends WindowAdapter
{
    public void windowActivated(WindowEvent windowevent)
    {
        owner.setFloatingFramesVisible(true);
        Window activeWindow = DefaultDockingManager.getActiveWindow(owner);
        if(DockableFrame.sentinel == 0 && activeWindow != null)
            DefaultDockingManager.setActiveWindow(owner, null);
    }

    public void windowDeactivated(WindowEvent windowevent)
    {
        int i = DockableFrame.sentinel;
        // Hide floating frames when focus moves to a window this manager does not own.
        if(i == 0 && !owner.isOwnedWindow(windowevent.getOppositeWindow())
                && !owner.isOwnedFloatingFrame(windowevent.getOppositeWindow()))
        {
            // Only the first recorded window is kept; later deactivations do not overwrite it
            // until activation clears it.
            if(DefaultDockingManager.getActiveWindow(owner) == null)
            {
                Component component = DefaultDockingManager.getFocusComponent(owner);
                if(component instanceof Window)
                    DefaultDockingManager.setActiveWindow(owner, (Window)component);
            }
            owner.setFloatingFramesVisible(false);
        }
        // Runs on every deactivation, including moves to the manager's own windows, where nothing
        // is hidden.
        DefaultDockingManager.refreshFloatingFrames(owner);
    }

    private final DefaultDockingManager owner;

    DefaultDockingManager$2(DefaultDockingManager defaultdockingmanager)
    {
        owner = defaultdockingmanager;
    }
}
