package com.quarorel.action;

import com.quarorel.swing.ComponentProvider;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Makes tool bar entries: a state action becomes a toggle button, another action a button, a
 * separator (or null) a tool bar separator, and a component stays itself.
 */
public class ActionButtonProvider implements ComponentProvider {
    private static ComponentProvider INSTANCE;

    protected ActionButtonProvider() {
    }

    public static ComponentProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ActionButtonProvider();
        }
        return INSTANCE;
    }

    public JComponent createComponent(Object model) {
        if (model == null || model instanceof SeparatorAction) {
            return new JToolBar.Separator();
        } else if (model instanceof StateAction) {
            return createToggleButton((StateAction) model);
        } else if (model instanceof Action) {
            return createButton((Action) model);
        } else if (model instanceof JComponent) {
            return (JComponent) model;
        }
        return null;
    }

    public AbstractButton createToggleButton(StateAction action) {
        return toggleButton(action, action);
    }

    public AbstractButton createButton(Action action) {
        return new JButton(action);
    }

    /**
     * A toggle button made from the action shown, reporting its changes to the given state action.
     */
    AbstractButton toggleButton(StateAction action, Action shown) {
        JToggleButton button = new JToggleButton(shown);
        button.setSelected(action.isSelected());
        button.addItemListener(action);
        return button;
    }
}
