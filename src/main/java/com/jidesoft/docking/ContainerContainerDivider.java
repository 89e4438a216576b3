/*
 * Split-pane divider for dock containers whose drag-resizing the docking manager can switch off.
 * The constructor shows the default cursor when resizing is off. createMouseHandler installs a
 * handler whose press, release, drag and move callbacks ask canResize before passing the event to
 * the inherited handler. canResize casts the owning split pane to DockContainer to reach the
 * manager, so the divider must sit in a split pane that is a DockContainer.
 */
package com.jidesoft.docking;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

public class ContainerContainerDivider extends JideSplitPaneDivider
{

    // Passes mouse events on only while the docking manager allows resizing.
    static class DividerMouseHandler extends JideSplitPaneDivider.MouseHandler
    {

        public void mousePressed(MouseEvent mouseevent)
        {
            // When resizing is off the press never reaches the inherited handler, so no drag can
            // start from it.
            if(DockableFrame.sentinel == 0 && !ContainerContainerDivider.canResizeDivider(divider))
                return;
            super.mousePressed(mouseevent);
        }

        public void mouseReleased(MouseEvent mouseevent)
        {
            if(DockableFrame.sentinel == 0 && !ContainerContainerDivider.canResizeDivider(divider))
                return;
            super.mouseReleased(mouseevent);
        }

        public void mouseDragged(MouseEvent mouseevent)
        {
            if(DockableFrame.sentinel == 0 && !ContainerContainerDivider.canResizeDivider(divider))
                return;
            super.mouseDragged(mouseevent);
        }

        public void mouseMoved(MouseEvent mouseevent)
        {
            if(DockableFrame.sentinel == 0 && !ContainerContainerDivider.canResizeDivider(divider))
                return;
            super.mouseMoved(mouseevent);
        }

        /**
         * Kept so the static canResizeDivider check can reach this divider's split pane.
         */
        private final ContainerContainerDivider divider;

        DividerMouseHandler(ContainerContainerDivider containercontainerdivider)
        {
            // MouseHandler is an inner class of JideSplitPaneDivider, so the qualified super call
            // binds the handler to the given divider as its enclosing instance.
            containercontainerdivider.super();
            divider = containercontainerdivider;
        }
    }


    public ContainerContainerDivider(JideSplitPane jidesplitpane)
    {
        super(jidesplitpane);
        if(DockableFrame.sentinel == 0 && canResize())
            return;
        // Not resizable: show the plain cursor instead of a resize cursor.
        setCursor(Cursor.getDefaultCursor());
    }

    protected JideSplitPaneDivider.MouseHandler createMouseHandler()
    {
        return new DividerMouseHandler(this);
    }

    private boolean canResize()
    {
        int i = DockableFrame.sentinel;
        // A divider with no split pane counts as resizable. Otherwise a missing manager also
        // counts as resizable, and in every other case the manager's isResizable decides.
        if(_jideSplitPane == null)
        {
            if(i == 0)
                return true;
        }
        DockingManager dockingmanager = ((DockContainer)_jideSplitPane).getDockingManager();
        if(i == 0 && dockingmanager == null)
            return true;
        else
            return ((DockContainer)_jideSplitPane).getDockingManager().isResizable();
    }

    /**
     * Static bridge that lets the nested handler call the private canResize.
     */
    static boolean canResizeDivider(ContainerContainerDivider containercontainerdivider)
    {
        return containercontainerdivider.canResize();
    }
}
