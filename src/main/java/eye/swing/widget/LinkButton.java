package eye.swing.widget;

import eye.swing.ColorService;

import java.awt.Cursor;

import javax.swing.JButton;

/** A button that looks like a link and runs the action when pressed. */
public class LinkButton extends JButton {
    public LinkButton(String label, Runnable action) {
        super("<HTML><u>" + label + "</u>");
        setBorderPainted(false);
        setContentAreaFilled(false);
        setForeground(ColorService.action);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addActionListener(e -> action.run());
    }
}
