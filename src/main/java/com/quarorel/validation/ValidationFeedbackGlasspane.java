package com.quarorel.validation;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * This is a glass pane that is meant to provide validation feedback as soon as a {@link Validator}
 * has validated. Registered instances of {@link com.quarorel.validation.ValidationFeedbackLabel}s
 * allow to provide visual feedback via this panel.
 */
public class ValidationFeedbackGlasspane extends JPanel implements ValidationFeedbackProvider {

    /////////////////////////////////////////// VARIABLES //////////////////////////////////////////////////

    private RootPaneContainer container;
    private Component otherGlassPane;

    /////////////////////////////////////////// CONSTRUCTION //////////////////////////////////////////////////

    public ValidationFeedbackGlasspane(RootPaneContainer container) {
        // Null layout means children are placed by absolute size and location, which is why add
        // sets each child to its preferred size.
        super(null);

        this.container = container;
        setOpaque(false);
    }

    /////////////////////////////////////////// PUBLIC METHODS ////////////////////////////////////////////////

    public void changeGlassPane() {
        // Toggles: the first call installs this panel as the glass pane and remembers the previous
        // one, and the next call restores it.
        if (otherGlassPane == null) {
            otherGlassPane = container.getGlassPane();
            container.setGlassPane(this);
            setVisible(true);
        } else {
            setVisible(false);
            container.setGlassPane(otherGlassPane);
            otherGlassPane = null;
        }
    }

    public Component add(Component comp) {
        comp.setSize(comp.getPreferredSize());
        // The panel replaces the glass pane only when the first child arrives.
        if (getComponentCount() == 0) {
            // now replace the actual glass pane
            changeGlassPane();
        }
        Component component = super.add(comp);
        repaint();
        return component;
    }

    public void remove(Component comp) {
        // The previous glass pane is restored just before the last child is removed.
        if (getComponentCount() == 1) {
            // now reset the actual glass pane
            changeGlassPane();
        }
        super.remove(comp);
        repaint();
    }

    public ValidationListener createListener() {
        // Each call creates a new label bound to this pane.
        return new ValidationFeedbackLabel(this);
    }
}
