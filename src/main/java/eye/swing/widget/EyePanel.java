/*
 * Base panel of the widgets: it can take any layout or one centred child, and refresh lays it out
 * again and repaints after its children change.
 */
package eye.swing.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class EyePanel extends JPanel {
    public EyePanel() {
    }

    public EyePanel(LayoutManager layout) {
        super(layout);
    }

    /** A panel holding the one child. */
    public EyePanel(Component child) {
        super(new BorderLayout());
        add(child, BorderLayout.CENTER);
    }

    public void refresh() {
        revalidate();
        repaint();
    }
}
