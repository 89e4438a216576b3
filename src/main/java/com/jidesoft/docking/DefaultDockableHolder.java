/*
 * Frame that hosts a docking layout. Each constructor runs init, which puts one panel in the
 * center of a BorderLayout content pane and creates a DefaultDockingManager bound to this frame
 * and that panel. getDockingManager returns that manager, and dispose tears the frame down,
 * disposes the manager and clears the menu bar.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DefaultDockableHolder extends JFrame implements DockableHolder
{

    public DefaultDockableHolder() throws HeadlessException
    {
        init();
    }

    public DefaultDockableHolder(GraphicsConfiguration gc)
    {
        super(gc);
        init();
    }

    public DefaultDockableHolder(String title) throws HeadlessException
    {
        super(title);
        init();
    }

    public DefaultDockableHolder(String title, GraphicsConfiguration gc)
    {
        super(title, gc);
        init();
    }

    private void init()
    {
        getContentPane().setLayout(new BorderLayout());
        dockingPanel = new JPanel();
        getContentPane().add(dockingPanel, "Center");
        dockingManager = new DefaultDockingManager(this, dockingPanel);
    }

    public DockingManager getDockingManager()
    {
        return dockingManager;
    }

    /**
     * After this runs, getDockingManager returns null. A second call skips the manager because the
     * field is already null.
     */
    public void dispose()
    {
        int i = DockableFrame.sentinel;
        super.dispose();
        dockingPanel = null;
        if(i == 0 && dockingManager != null)
        {
            dockingManager.dispose();
            dockingManager = null;
        }
        // The menu bar is emptied and detached only when both a root pane and a menu bar exist,
        // which avoids a null dereference.
        if(i == 0 && getRootPane() == null)
            return;
        if(i == 0 && getJMenuBar() == null)
            return;
        getJMenuBar().removeAll();
        setJMenuBar(null);
    }

    private DockingManager dockingManager;
    private JPanel dockingPanel;
}
