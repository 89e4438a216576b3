/*
 * Paints and drives the small buttons in a dockable frame's title bar for this look. The title
 * pane's button factory hands out PgsNoFocusButton instances, each drawing its own hover and press
 * shading and a centred glyph picked by an integer type. The glyph comes from the icon fields the
 * title pane inherits and is recoloured to the frame's active or inactive text colour on every
 * paint. Mouse moves, drags, entries and exits on a button update its flags, and moves, drags and
 * both crossings are re-dispatched to the owning frame in frame coordinates. The buttons never
 * take keyboard focus.
 */
package com.jidesoft.plaf.pgs;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.icons.MaskFilter;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;
import com.jidesoft.utils.PortingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class PgsDockableFrameTitlePane extends BasicDockableFrameTitlePane {
    public PgsDockableFrameTitlePane(DockableFrame frame) {
        super(frame);
    }

    /**
     * Overrides the base title pane's button factory so its title-bar buttons are this painted
     * kind; a new button's type is 0, the close glyph, until setType changes it.
     */
    protected AbstractButton createTitleBarButton() {
        return new PgsNoFocusButton();
    }

    public class PgsNoFocusButton extends NoFocusButton {
        /**
         * Selects the glyph: 0 to 7 pick the inherited close, autohide, stop-autohide, float,
         * unfloat, maximize, restore and hide-autohide icons, and 100 picks the Action's small
         * icon; any other value paints only the hover shading.
         */
        private int _type;

        /**
         * Press shading is drawn only while both flags are set; mouseExited clears both, so
         * leaving mid-press drops the press look.
         */
        private boolean _mouseOver = false;
        private boolean _mousePressed = false;

        /**
         * A look-and-feel switch reinstalls the UI delegate's defaults, so focus painting, margin
         * and border are switched off again after super.updateUI.
         */
        public void updateUI() {
            super.updateUI();
            setFocusPainted(false);
            setMargin(new Insets(0, 0, 0, 0));
            setBorder(null);
        }

        /**
         * Non-opaque with no content fill, so the title bar shows through except where
         * paintComponent draws the hover box; the button listens to its own mouse events to track
         * the hover and press states.
         */
        public PgsNoFocusButton() {
            super(PgsDockableFrameTitlePane.this);
            setOpaque(false);
            setContentAreaFilled(false);
            addMouseMotionListener(this);
            addMouseListener(this);
        }

        /**
         * Type 100 makes paintComponent draw the action's SMALL_ICON, which must be an ImageIcon
         * for the cast there to succeed.
         */
        public PgsNoFocusButton(Action action) {
            this();

            setAction(action);
            _type = 100;
        }

        protected void paintComponent(Graphics g) {
            // fillRect with width-1 and height-1 leaves the last column and row to the black
            // outline, and drawRect with the same arguments spans all width by height pixels;
            // over-and-pressed gets the control shadow fill, over alone a white fill.
            if (_mouseOver && _mousePressed) {
                g.setColor(MetalLookAndFeel.getControlShadow());
                g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
                g.setColor(MetalLookAndFeel.getBlack());
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }
            else if (_mouseOver) {
                g.setColor(MetalLookAndFeel.getWhite());
                g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
                g.setColor(MetalLookAndFeel.getBlack());
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }

            Color textColor;
            // The glyph colour follows the frame: the selected text colour while it is active, the
            // not-selected one otherwise.
            if (_frame.isActive()) {
                textColor = _selectedTextColor;
            }
            else {
                textColor = _notSelectedTextColor;
            }

            ImageIcon icon;
            int xOffset;
            int yOffset;
            int startX;
            int startY;

            // Every case centres the icon: on a 16-pixel-wide button a 9-pixel icon gets xOffset 4
            // and startX 8 - 4 = 4; MaskFilter.createImage is then given black and the text
            // colour, and its result is wrapped in a new ImageIcon on every paint.
            switch (_type) {
                case 0:
                    icon = _closeIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 1:
                    icon = _autohideIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 2:
                    icon = _stopAutohideIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 3:
                    icon = _floatIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 4:
                    icon = _unfloatIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 5:
                    icon = _maximizeIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 6:
                    icon = _restoreIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 7:
                    icon = _hideAutohideIcon;
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(icon.getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;

                case 100: { // button built from an Action: paint the action's small icon
                    icon = (ImageIcon)getAction().getValue(Action.SMALL_ICON);
                    xOffset = icon.getIconWidth() / 2;
                    yOffset = icon.getIconHeight() / 2;
                    startX = getWidth() / 2 - xOffset;
                    startY = getHeight() / 2 - yOffset;
                    icon = new ImageIcon(MaskFilter.createImage(((ImageIcon)getAction().getValue(Action.SMALL_ICON)).getImage(), Color.black, textColor));
                    icon.paintIcon(this, g, startX, startY);
                    break;
                }
            }
        }


        /**
         * Together with the empty requestFocus, this keeps a click on a title button from moving
         * keyboard focus.
         */
        public boolean isFocusable() {
            return false;
        }

        public void requestFocus() {
        }

        /**
         * The drag is re-dispatched to the frame as a drag event in frame coordinates.
         */
        public void mouseDragged(MouseEvent e) {
            retargetMouseEvent(MouseEvent.MOUSE_DRAGGED, e, _frame);
        }

        /**
         * A move also sets the hover flag again after a click or release has cleared it while the
         * pointer stayed on the button.
         */
        public void mouseMoved(MouseEvent e) {
            _mouseOver = true;
            repaint();
            retargetMouseEvent(MouseEvent.MOUSE_MOVED, e, _frame);
        }

        /**
         * Click and release clear both flags without calling repaint, so the shading stays until
         * the button is next repainted.
         */
        public void mouseClicked(MouseEvent e) {
            _mousePressed = false;
            _mouseOver = false;
        }

        public void mousePressed(MouseEvent e) {
            _mousePressed = true;
            repaint();
        }

        public void mouseReleased(MouseEvent e) {
            _mousePressed = false;
            _mouseOver = false;
        }

        public void mouseEntered(MouseEvent e) {
            _mouseOver = true;
            repaint();
            retargetMouseEvent(MouseEvent.MOUSE_ENTERED, e, _frame);
        }

        /**
         * Clearing both flags here ends any press shading when the pointer leaves mid-press.
         */
        public void mouseExited(MouseEvent e) {
            _mouseOver = false;
            _mousePressed = false;
            repaint();
            // leaving the button means entering the frame
            retargetMouseEvent(MouseEvent.MOUSE_ENTERED, e, _frame);
        }

        /**
         * Converts the point from button to target coordinates and copies time, modifiers, click
         * count and popup-trigger flag into a new event with the given id; a null target drops the
         * event. For a button whose origin lies at (40, 2) in the frame, a point (3, 4) becomes
         * (43, 6).
         */
        private void retargetMouseEvent(int id, MouseEvent e, Component target) {
            if (target == null) return;
            Point p = SwingUtilities.convertPoint(this, e.getX(), e.getY(), target);
            MouseEvent retargeted = new MouseEvent(
                    target,
                    id,
                    e.getWhen(),
                    PortingUtils.getMouseModifiers(e),
                    p.x,
                    p.y,
                    e.getClickCount(),
                    e.isPopupTrigger());
            target.dispatchEvent(retargeted);
        }

        public int getType() {
            return _type;
        }

        /**
         * paintComponent reads the type on each paint, but this setter does not repaint, so a new
         * glyph appears at the next repaint.
         */
        public void setType(int type) {
            _type = type;
        }
    }
}
