/*
 * Keeps at most one component in each of the centre and north slots of a border layout, putting a
 * new one in place of the old.
 */
package eye.swing.widget;

import java.awt.BorderLayout;
import java.awt.Component;

/** A border layout panel whose centre and north can be swapped. */
public class EyeBorderPanel extends EyePanel {
    public EyeBorderPanel() {
        super(new BorderLayout());
    }

    public void center(Component c) {
        Component old = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
        // The old one is removed because BorderLayout would only stop laying it out and leave it a
        // child of the panel.
        if (old != null && old != c) {
            remove(old);
        }
        add(c, BorderLayout.CENTER);
        refresh();
    }

    public void north(Component c) {
        Component old = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.NORTH);
        if (old != null && old != c) {
            remove(old);
        }
        add(c, BorderLayout.NORTH);
        refresh();
    }
}
