/*
 * Paints the 11x11 image for one title-pane button by choosing, at each paint, among images loaded
 * once and shared by the class. The int type picks an image group (types 0 to 6). The owning
 * button's model decides pressed, and the title pane decides rollover. In graphite mode a single
 * graphite image replaces the pressed or rollover look of every type except 0. AquaDFButton
 * installs one instance as the normal and rollover icon and calls setType to switch groups.
 */
package com.jidesoft.plaf.aqua;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.icons.IconsFactory;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Draw Aqua button.
 */
@SuppressWarnings({"PointlessBooleanExpression", "PointlessArithmeticExpression"})
class AquaDFButtonIcon implements Icon {
    private DockableFrame frame;
    private AquaDockableFrameTitlePane titlePane;
    private int type;
    private JButton button;

    // References kept for paint time: the title pane reports rollover, and the button supplies the
    // model and enabled state.
    public AquaDFButtonIcon(DockableFrame frame, AquaDockableFrameTitlePane titlePane, JButton button, int type) {
        this.type = type;
        this.frame = frame;
        this.button = button;
        this.titlePane = titlePane;
    }

    public int getType() {
        return type;
    }

    // Only changes which image group the next paint uses; the caller must repaint, as
    // AquaDFButton.setType does.
    public void setType(int type) {
        this.type = type;
    }

    // Static images are loaded once when the class loads and shared by every instance. Each group
    // of three gives a type's normal, pressed and rollover images.
    static Icon hideIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/hide.png");
    static Icon hidePressedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/hide_pressed.png");
    static Icon hideFocusedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/hide_focused.png");

    static Icon autoHideIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/autohide.gif");
    static Icon autoHidePressedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/autohide_pressed.gif");
    static Icon autoHideFocusedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/autohide_focused.gif");

    static Icon stopAutoHideIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/stop_autohide.gif");
    static Icon stopAutoHidePressedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/stop_autohide_pressed.gif");
    static Icon stopAutoHideFocusedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/stop_autohide_focused.gif");

    static Icon floatIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/float.gif");
    static Icon floatPressedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/float_pressed.gif");
    static Icon floatFocusedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/float_focused.gif");

    static Icon dockIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/dock.gif");
    static Icon dockPressedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/dock_pressed.gif");
    static Icon dockFocusedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/dock_focused.gif");

    static Icon maximizeIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/maximize.gif");
    static Icon maximizePressedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/maximize_pressed.gif");
    static Icon maximizeFocusedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/maximize_focused.gif");

    static Icon restoreIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/restore.gif");
    static Icon restorePressedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/restore_pressed.gif");
    static Icon restoreFocusedIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/restore_focused.gif");

    // AquaDFButton uses disabledIcon and emptyIcon as disabled icons, and paintIcon uses
    // graphiteIcon in graphite mode.
    static Icon disabledIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/disabled.gif");
    static Icon emptyIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/empty.gif");
    static Icon graphiteIcon = IconsFactory.getImageIcon(AquaDFButtonIcon.class, "icons/graphite.gif");

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Rollover comes from the whole title pane, not this button, so hovering any button there
        // switches every button in the pane to its rollover or graphite image.
        boolean rollover = titlePane.anyRollovers();
        boolean isActive;
        isActive = rollover;
        if (!isActive)
            isActive = frame.isActive();
        if (isActive)
            isActive = button.isEnabled();
        ButtonModel model = this.button.getModel();
        // A press counts only while the model is also armed. If the user presses and then drags
        // off the button, armed becomes false and the rollover or normal image shows instead of
        // the pressed one.
        boolean pressed = model.isPressed();
        if (pressed)
            pressed = model.isArmed();

        // The image is drawn through graphics prepared for the component's full width and height.
        Graphics2D g2 = AquaDockableFrameTitlePane.prepareGraphics(g, x, y, c.getWidth(), c.getHeight());
        Icon icon = null;
        // in graphite mode every button except hide shows the graphite icon when pressed or rolled over
        if (AquaJideUtils.isGraphite() && (pressed || rollover) && getType() != 0) {
            icon = graphiteIcon;
        }
        else {
            // Pressed is checked before rollover, so pressed wins when both hold. For example,
            // type 3 with pressed false and rollover true gives floatFocusedIcon, and type 6
            // pressed and armed gives restorePressedIcon. Any type outside 0 to 6 matches no case.
            switch (getType()) {
                case 0:
                    if (pressed)
                        icon = hidePressedIcon;
                    else if (rollover)
                        icon = hideFocusedIcon;
                    else
                        icon = hideIcon;
                    break;
                case 1:
                    if (pressed)
                        icon = autoHidePressedIcon;
                    else if (rollover)
                        icon = autoHideFocusedIcon;
                    else
                        icon = autoHideIcon;
                    break;
                case 2:
                    if (pressed)
                        icon = stopAutoHidePressedIcon;
                    else if (rollover)
                        icon = stopAutoHideFocusedIcon;
                    else
                        icon = stopAutoHideIcon;
                    break;
                case 3:
                    if (pressed)
                        icon = floatPressedIcon;
                    else if (rollover)
                        icon = floatFocusedIcon;
                    else
                        icon = floatIcon;
                    break;
                case 4:
                    if (pressed)
                        icon = dockPressedIcon;
                    else if (rollover)
                        icon = dockFocusedIcon;
                    else
                        icon = dockIcon;
                    break;
                case 5:
                    if (pressed)
                        icon = maximizePressedIcon;
                    else if (rollover)
                        icon = maximizeFocusedIcon;
                    else
                        icon = maximizeIcon;
                    break;
                case 6:
                    if (pressed)
                        icon = restorePressedIcon;
                    else if (rollover)
                        icon = restoreFocusedIcon;
                    else
                        icon = restoreIcon;
                    break;
            }
        }
        // An unmatched type leaves icon null, so nothing is drawn and the button shows blank.
        if (icon == null)
            return;

        icon.paintIcon(c, g2, x, y);
    }

    // The width is fixed at 11 whatever the chosen image's size, so layout always reserves an 11
    // by 11 area.
    public int getIconWidth() {
        return 11;
    }

    public int getIconHeight() {
        return 11;
    }
}
