/*
 * Stand-in for the commercial JIDE class com.jidesoft.plaf.basic.BasicDockableFrameUI (not
 * served): a plain version written from the callers of the first commit, with only the members
 * they use.
 */
package com.jidesoft.plaf.basic;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.aqua.AquaDockableFrameTitlePane;

/**
 * UI of a DockableFrame: puts the title pane made by createNorthPane above the frame's content
 * pane. Under the Aqua look and feel the title pane is the Aqua one.
 */
public class BasicDockableFrameUI extends ComponentUI {
    protected DockableFrame _frame;
    protected JComponent _titlePane;

    public BasicDockableFrameUI() {
    }

    public BasicDockableFrameUI(DockableFrame frame) {
        _frame = frame;
    }

    public static ComponentUI createUI(JComponent c) {
        return new BasicDockableFrameUI((DockableFrame) c);
    }

    @Override
    public void installUI(JComponent c) {
        _frame = (DockableFrame) c;
        c.setOpaque(true);
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Panel.foreground", "Panel.font");
        Color line = UIManager.getColor("controlShadow");
        c.setBorder(BorderFactory.createLineBorder(line == null ? Color.gray : line));
        JComponent north = createNorthPane(_frame);
        _titlePane = north;
        c.add(north, BorderLayout.NORTH);
        c.revalidate();
    }

    @Override
    public void uninstallUI(JComponent c) {
        if (_titlePane != null) {
            c.remove(_titlePane);
            if (_titlePane instanceof BasicDockableFrameTitlePane) {
                ((BasicDockableFrameTitlePane) _titlePane).uninstall();
            }
        }
        _titlePane = null;
    }

    protected JComponent createNorthPane(DockableFrame frame) {
        LookAndFeel laf = UIManager.getLookAndFeel();
        if (laf != null && "Aqua".equals(laf.getID())) {
            _titlePane = new AquaDockableFrameTitlePane(frame);
        }
        else {
            _titlePane = new BasicDockableFrameTitlePane(frame);
        }
        return _titlePane;
    }

    public JComponent getTitlePane() {
        return _titlePane;
    }
}
