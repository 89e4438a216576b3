package eye.swing.menu;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu item that adds itself to its menu and runs its own actionPerformed. The accelerator is
 * written as "control alt f".
 */
public class EyeMenuItem extends JMenuItem {

    public EyeMenuItem(String label, JMenu parent) {
        this(label, null, parent);
    }

    public EyeMenuItem(String label, String accelerator, JMenu parent) {
        super(label);
        if (accelerator != null) {
            int last = accelerator.lastIndexOf(' ');
            setAccelerator(KeyStroke.getKeyStroke(accelerator.substring(0, last + 1)
                    + accelerator.substring(last + 1).toUpperCase()));
        }
        addActionListener(this::actionPerformed);
        parent.add(this);
    }

    public void actionPerformed(ActionEvent e) {
    }
}
