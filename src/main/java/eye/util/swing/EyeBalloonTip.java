package eye.util.swing;

import eye.swing.widget.EyePanel;
import eye.swing.widget.MigPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/** A tip panel shown beside a component, framed in a colour. */
public class EyeBalloonTip {
    public final EyePanel panel = new MigPanel();
    private Popup popup;
    private boolean showing;
    private Component owner;
    /** Hides the tip when the component it is shown beside stops showing (tab left, window closed). */
    private final HierarchyListener ownerHidden = e -> {
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !e.getComponent().isShowing()) {
            hide();
        }
    };

    public EyeBalloonTip() {
        setColor(Color.gray);
    }

    public void setColor(Color color) {
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(color, 2),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)));
    }

    /** Shows the tip at x, y of the component (only while the component is on screen). */
    public void show(Component owner, int x, int y) {
        hide();
        showing = owner.isShowing();
        if (owner.isShowing()) {
            Point p = new Point(x, y);
            SwingUtilities.convertPointToScreen(p, owner);
            popup = PopupFactory.getSharedInstance().getPopup(owner, panel, p.x, p.y);
            popup.show();
            this.owner = owner;
            owner.addHierarchyListener(ownerHidden);
        }
    }

    public void hide() {
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        if (owner != null) {
            owner.removeHierarchyListener(ownerHidden);
            owner = null;
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
