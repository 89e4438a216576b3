/*
 * A menu whose minor separator is a plain Swing separator.
 */
package eye.swing.menu;

import javax.swing.JMenu;

public class EyeMenu extends JMenu {
    public EyeMenu(String label) {
        super(label);
    }

    public void addMinorSeparator() {
        addSeparator();
    }
}
