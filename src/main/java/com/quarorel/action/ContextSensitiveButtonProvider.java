package com.quarorel.action;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * Makes tool bar buttons that run their action for one context, telling a
 * {@link ContextAwareAction} which button shows it.
 */
public class ContextSensitiveButtonProvider extends ActionButtonProvider {
    private final Object context;

    public ContextSensitiveButtonProvider(Object context) {
        this.context = context;
    }

    public AbstractButton createToggleButton(StateAction action) {
        AbstractButton button = toggleButton(action, new ContextSensitiveStateAction(action, context));
        ContextSensitiveMenuProvider.addContext(action, context, button);
        return button;
    }

    public AbstractButton createButton(Action action) {
        AbstractButton button = new JButton(new ContextSensitiveAction(action, context));
        ContextSensitiveMenuProvider.addContext(action, context, button);
        return button;
    }
}
