/*
 * Swing delegate for dockable frames in this look; it differs from the basic delegate only by
 * building its title bar from PgsDockableFrameTitlePane.
 */
package com.jidesoft.plaf.pgs;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.basic.BasicDockableFrameUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class PgsDockableFrameUI extends BasicDockableFrameUI {
    public PgsDockableFrameUI() {
        super();
    }

    public PgsDockableFrameUI(DockableFrame dockableFrame) {
        super(dockableFrame);
    }

    /**
     * Casts to DockableFrame, so it serves only that component type.
     */
    public static ComponentUI createUI(JComponent c) {
        return new PgsDockableFrameUI((DockableFrame)c);
    }

    protected JComponent createNorthPane(DockableFrame w) {
        _titlePane = new PgsDockableFrameTitlePane(w);
        return _titlePane;
    }
}
