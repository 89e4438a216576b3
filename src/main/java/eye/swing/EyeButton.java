/*
 * Button that sends its own clicks to an overridable actionPerformed, so subclasses handle clicks
 * by overriding it rather than adding listeners.
 */
package eye.swing;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/** A button whose action is its own actionPerformed. */
public class EyeButton extends JButton {
    public EyeButton(String label) {
        this(label, null);
    }

    public EyeButton(String label, String toolTip) {
        super(label);
        setToolTipText(toolTip);
        addActionListener(this::actionPerformed);
    }

    public void actionPerformed(ActionEvent e) {
    }
}
