/*
 * Makes a title-pane button that shows the same AquaDFButtonIcon for its normal and rollover
 * icons, so the icon picks its own image from the button model at paint time. The button never
 * takes focus, keyboard traversal or a focus ring, and it paints no border or background, so only
 * the icon image shows.
 */
package com.jidesoft.plaf.aqua;

import com.jidesoft.docking.DockableFrame;

import java.awt.Insets;

import javax.swing.JButton;

@SuppressWarnings({"PointlessBooleanExpression", "PointlessArithmeticExpression"})
class AquaDFButton extends JButton {
    private AquaDFButtonIcon buttonIcon;

    public AquaDFButton(final DockableFrame dockableFrame, AquaDockableFrameTitlePane pane, final int type) {
        super();
        setFocusPainted(false);
        setMargin(new Insets(0, 0, 0, 0));
        buttonIcon = new AquaDFButtonIcon(dockableFrame, pane, this, type);
        setIcon(buttonIcon);
        setRolloverIcon(buttonIcon);

        // type 0 is the hide button
        if (type != 0) {
            setDisabledIcon(AquaDFButtonIcon.disabledIcon);
        }
        else {
            setDisabledIcon(AquaDFButtonIcon.emptyIcon);
        }
    }

    // Only the shared icon's type changes, so a new image set is used without replacing the icon.
    // The repaint shows it at once instead of waiting for the next paint.
    public void setType(int type) {
        buttonIcon.setType(type);
        repaint();
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public boolean isOpaque() {
        return false;
    }

    public boolean isBorderPainted() {
        return false;
    }

    public void requestFocus() {
        // we do not really want focus
    }
}
