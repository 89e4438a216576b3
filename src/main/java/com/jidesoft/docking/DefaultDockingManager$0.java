/*
 * Component listener on the main frame that keeps floating frames and the saved frame bounds in
 * step with it. Every move, hide or resize cancels any drag in progress and refreshes the floating
 * frames. Moves and resizes also copy the frame's position and size into the manager's bounds
 * object, unless the event's source is not a Frame.
 */
package com.jidesoft.docking;

import com.jidesoft.utils.PortingUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DefaultDockingManager$0 extends ComponentAdapter
{

    public void componentMoved(ComponentEvent componentevent)
    {
        handleFrameChange();
        updateFrameBounds(componentevent);
    }

    public void componentHidden(ComponentEvent componentevent)
    {
        handleFrameChange();
    }

    public void componentResized(ComponentEvent componentevent)
    {
        handleFrameChange();
        updateFrameBounds(componentevent);
    }

    private void handleFrameChange()
    {
        if(DockableFrame.sentinel == 0 && owner.isDragging())
            owner.cancelDragging();
        DefaultDockingManager.refreshFloatingFrames(owner);
    }

    private void updateFrameBounds(ComponentEvent componentevent)
    {
        int i = DockableFrame.sentinel;
        Component component = componentevent.getComponent();
        if(i == 0 && !(component instanceof Frame))
            return;
        Frame frame = (Frame)componentevent.getComponent();
        if(i == 0)
        {
            // Bounds of a maximized frame are not recorded.
            if(PortingUtils.getFrameState(frame) == 6)
                return;
            // Fields are written one by one into the manager's own bounds object. For example, a
            // frame at 100,50 sized 800x600 stores x=100, y=50, width=800, height=600.
            DefaultDockingManager.getFrameBounds(owner).x = frame.getX();
            DefaultDockingManager.getFrameBounds(owner).y = frame.getY();
            DefaultDockingManager.getFrameBounds(owner).width = frame.getWidth();
        }
        DefaultDockingManager.getFrameBounds(owner).height = frame.getHeight();
    }

    private final DefaultDockingManager owner;

    DefaultDockingManager$0(DefaultDockingManager defaultdockingmanager)
    {
        owner = defaultdockingmanager;
    }
}
