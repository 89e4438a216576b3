/*
 * Stand-in for the commercial JIDE class com.jidesoft.plaf.aqua.AquaDockableFrameTitlePane (not
 * served): a plain version written from the callers of the first commit, with only the members
 * they use.
 */
package com.jidesoft.plaf.aqua;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

/**
 * Title pane under the Aqua look and feel: its buttons are AquaDFButtons, which show their rollover
 * images together while the mouse is over any of them.
 */
public class AquaDockableFrameTitlePane extends BasicDockableFrameTitlePane {
    public AquaDockableFrameTitlePane(DockableFrame frame) {
        super(frame);
    }

    @Override
    protected AbstractButton createButton(int type) {
        AquaDFButton button = new AquaDFButton(_frame, this, type);
        button.setRolloverEnabled(true);
        // every button's image follows the pane-wide rollover, so all are repainted on a change
        button.getModel().addChangeListener(e -> repaint());
        button.addActionListener(this);
        return button;
    }

    @Override
    protected void setButtonType(AbstractButton button, int type) {
        if (button instanceof AquaDFButton) {
            ((AquaDFButton) button).setType(type);
        }
    }

    /**
     * True while the mouse is over one of this pane's buttons.
     */
    public boolean anyRollovers() {
        for (Component c : new Component[]{_closeButton, _autohideButton, _floatButton, _maximizeButton}) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getModel().isRollover()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns on antialiasing for painting a button image at x, y of the given size.
     */
    public static Graphics2D prepareGraphics(Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        return g2;
    }
}
