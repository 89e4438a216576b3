/*
 * Stand-in for the commercial JIDE class com.jidesoft.plaf.basic.BasicDockableFrameTitlePane (not
 * served): a plain version written from the callers of the first commit, with only the members
 * they use.
 */
package com.jidesoft.plaf.basic;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

/**
 * Title bar of a DockableFrame: the title and the buttons close (type 0), autohide (1, or 2 to stop
 * autohide), float (3, or 4 to dock again) and maximize (5, or 6 to restore). A press activates the
 * frame, a double click floats or maximizes it (the manager's double click action), a right click
 * shows the context menu and a drag moves the frame to another place.
 */
public class BasicDockableFrameTitlePane extends JComponent implements ActionListener, PropertyChangeListener {
    protected DockableFrame _frame;
    protected Color _selectedTextColor;
    protected Color _notSelectedTextColor;
    protected Color _selectedBackground;
    protected Color _notSelectedBackground;

    protected ImageIcon _closeIcon;
    protected ImageIcon _autohideIcon;
    protected ImageIcon _stopAutohideIcon;
    protected ImageIcon _floatIcon;
    protected ImageIcon _unfloatIcon;
    protected ImageIcon _maximizeIcon;
    protected ImageIcon _restoreIcon;
    protected ImageIcon _hideAutohideIcon;

    protected AbstractButton _closeButton;
    protected AbstractButton _autohideButton;
    protected AbstractButton _floatButton;
    protected AbstractButton _maximizeButton;

    private final TitleMouseHandler mouseHandler = new TitleMouseHandler();

    public BasicDockableFrameTitlePane(DockableFrame frame) {
        _frame = frame;
        setLayout(new BorderLayout());
        setOpaque(true);
        installDefaults();
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 1));
        buttons.setOpaque(false);
        _closeButton = createButton(0);
        _autohideButton = createButton(1);
        _floatButton = createButton(3);
        _maximizeButton = createButton(5);
        buttons.add(_floatButton);
        buttons.add(_maximizeButton);
        buttons.add(_autohideButton);
        buttons.add(_closeButton);
        add(buttons, BorderLayout.EAST);
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
        _frame.addPropertyChangeListener(this);
        updateButtons();
    }

    protected void installDefaults() {
        _selectedTextColor = color("DockableFrameTitlePane.activeForeground", "textHighlightText", Color.white);
        _notSelectedTextColor = color("DockableFrameTitlePane.inactiveForeground", "textText", Color.black);
        _selectedBackground = color("DockableFrameTitlePane.activeBackground", "textHighlight", Color.blue);
        _notSelectedBackground = color("DockableFrameTitlePane.inactiveBackground", "control", Color.lightGray);
        _closeIcon = glyph(0);
        _autohideIcon = glyph(1);
        _stopAutohideIcon = glyph(2);
        _floatIcon = glyph(3);
        _unfloatIcon = glyph(4);
        _maximizeIcon = glyph(5);
        _restoreIcon = glyph(6);
        _hideAutohideIcon = glyph(7);
    }

    private static Color color(String key, String fallbackKey, Color fallback) {
        Color c = UIManager.getColor(key);
        if (c == null) {
            c = UIManager.getColor(fallbackKey);
        }
        return c == null ? fallback : c;
    }

    /**
     * Draws the black 10x10 glyph of a button type on a clear ground; the Pgs title pane recolors
     * its black pixels.
     */
    private static ImageIcon glyph(int type) {
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(1.5f));
        switch (type) {
            case 0: // close
                g.drawLine(1, 1, 8, 8);
                g.drawLine(8, 1, 1, 8);
                break;
            case 1: // autohide: pin lying down
                g.drawRect(3, 2, 5, 4);
                g.drawLine(0, 4, 3, 4);
                break;
            case 2: // stop autohide: pin standing
                g.drawRect(2, 1, 4, 5);
                g.drawLine(4, 6, 4, 9);
                break;
            case 3: // float
                g.drawRect(1, 3, 7, 5);
                g.fillRect(1, 3, 8, 2);
                break;
            case 4: // dock again
                g.drawRect(1, 1, 7, 7);
                g.drawLine(1, 5, 8, 5);
                break;
            case 5: // maximize
                g.drawRect(1, 1, 7, 7);
                g.fillRect(1, 1, 8, 2);
                break;
            case 6: // restore
                g.drawRect(3, 1, 5, 5);
                g.drawRect(1, 4, 5, 5);
                break;
            default: // hide the autohide frame
                g.drawLine(1, 7, 8, 7);
                break;
        }
        g.dispose();
        return new ImageIcon(image);
    }

    ImageIcon iconOf(int type) {
        switch (type) {
            case 0: return _closeIcon;
            case 1: return _autohideIcon;
            case 2: return _stopAutohideIcon;
            case 3: return _floatIcon;
            case 4: return _unfloatIcon;
            case 5: return _maximizeIcon;
            case 6: return _restoreIcon;
            case 7: return _hideAutohideIcon;
            default: return null;
        }
    }

    /**
     * Makes a title bar button of the given type and makes this pane handle its clicks.
     */
    protected AbstractButton createButton(int type) {
        AbstractButton button = createTitleBarButton();
        setButtonType(button, type);
        button.addActionListener(this);
        return button;
    }

    protected AbstractButton createTitleBarButton() {
        return new NoFocusButton(this);
    }

    protected void setButtonType(AbstractButton button, int type) {
        if (button instanceof NoFocusButton) {
            ((NoFocusButton) button).setType(type);
        }
    }

    /**
     * Sets the button types and visibility for the frame's state and the manager's flags.
     */
    public void updateButtons() {
        DockingManager m = _frame.getDockingManager();
        setButtonType(_autohideButton, _frame.isAutohide() ? 2 : 1);
        setButtonType(_floatButton, _frame.isFloated() ? 4 : 3);
        setButtonType(_maximizeButton, _frame.isMaximized() ? 6 : 5);
        _closeButton.setVisible(m == null || m.isHidable());
        _autohideButton.setVisible((m == null || m.isAutohidable()) && !_frame.isFloated() && !_frame.isMaximized());
        _floatButton.setVisible((m == null || m.isFloatable()) && !_frame.isAutohide() && !_frame.isMaximized());
        _maximizeButton.setVisible(!_frame.isAutohide() && !_frame.isFloated());
        repaint();
    }

    void uninstall() {
        _frame.removePropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        updateButtons();
    }

    public void actionPerformed(ActionEvent e) {
        DockingManager m = _frame.getDockingManager();
        if (m == null) {
            return;
        }
        String key = _frame.getKey();
        if (e.getSource() == _closeButton) {
            m.hideFrame(key);
        }
        else if (e.getSource() == _autohideButton) {
            m.toggleAutohideState(key);
        }
        else if (e.getSource() == _floatButton) {
            m.toggleDockable(key);
        }
        else if (e.getSource() == _maximizeButton) {
            m.toggleMaximizeState(_frame);
        }
        updateButtons();
    }

    @Override
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(UIManager.getFont("Label.font"));
        int h = Math.max(fm.getHeight() + 4, 18);
        return new Dimension(super.getPreferredSize().width, h);
    }

    @Override
    protected void paintComponent(Graphics g) {
        boolean active = _frame.isActive();
        g.setColor(active ? _selectedBackground : _notSelectedBackground);
        g.fillRect(0, 0, getWidth(), getHeight());
        String title = _frame.getTitle();
        if (title != null) {
            g.setFont(UIManager.getFont("Label.font"));
            FontMetrics fm = g.getFontMetrics();
            g.setColor(active ? _selectedTextColor : _notSelectedTextColor);
            g.drawString(title, 4, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
        }
    }

    /**
     * Activation, context menu, double click and dragging of the frame.
     */
    private class TitleMouseHandler extends MouseInputAdapter {
        private int pressX;
        private int pressY;
        private boolean dragging;

        @Override
        public void mousePressed(MouseEvent e) {
            DockingManager m = _frame.getDockingManager();
            if (m == null) {
                return;
            }
            pressX = e.getX();
            pressY = e.getY();
            if (!_frame.isActive()) {
                m.activateFrame(_frame.getKey());
            }
            if (e.isPopupTrigger()) {
                m.showContextMenu(BasicDockableFrameTitlePane.this, e.getPoint(), _frame, false);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            DockingManager m = _frame.getDockingManager();
            if (m == null) {
                return;
            }
            if (dragging) {
                dragging = false;
                m.endDraggingFrame(_frame);
            }
            else if (e.isPopupTrigger()) {
                m.showContextMenu(BasicDockableFrameTitlePane.this, e.getPoint(), _frame, false);
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            DockingManager m = _frame.getDockingManager();
            if (m == null || e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            if (m.getDoubleClickAction() == DockingManager.DOUBLE_CLICK_TO_MAXIMIZE) {
                m.toggleMaximizeState(_frame);
            }
            else {
                m.toggleDockable(_frame.getKey());
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            DockingManager m = _frame.getDockingManager();
            if (m == null || !SwingUtilities.isLeftMouseButton(e) || !m.isRearrangable()) {
                return;
            }
            if (!dragging) {
                if (Math.abs(e.getX() - pressX) + Math.abs(e.getY() - pressY) < 6) {
                    return;
                }
                dragging = true;
                m.beginDraggingFrame(_frame, pressX, pressY, 0, 0, false);
            }
            java.awt.Point p = e.getLocationOnScreen();
            m.dragFrame(_frame, p.x, p.y, e.getModifiersEx());
        }
    }

    /**
     * Title bar button that never takes focus; its icon follows its type.
     */
    public static class NoFocusButton extends JButton implements MouseListener, MouseMotionListener {
        private final BasicDockableFrameTitlePane titlePane;

        public NoFocusButton(BasicDockableFrameTitlePane titlePane) {
            this.titlePane = titlePane;
            setFocusable(false);
            setBorderPainted(false);
            setContentAreaFilled(false);
            setRolloverEnabled(true);
            setPreferredSize(new Dimension(16, 16));
        }

        public void setType(int type) {
            setIcon(titlePane.iconOf(type));
        }

        @Override
        public boolean isFocusable() {
            return false;
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
        }
    }
}
