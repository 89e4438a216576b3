/*
 * Builds Jide buttons whose actions are wrapped together with one fixed context. createComponent
 * sends list models to split buttons and leaves other models to the superclass. Each override
 * registers the new component with the action through addContext, but only when the action is
 * context-aware.
 */
package com.quarorel.action;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleButton;
import com.quarorel.swing.ListModelBinder;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListModel;

/**
 * A button provider that provides context sensitive buttons.
 */
public class JideContextButtonProvider extends ContextSensitiveButtonProvider {
    /**
     * Kept here as well as passed to super, because the create overrides below wrap each action
     * with it.
     */
    private Object context;

    public JideContextButtonProvider(Object context) {
        super(context);
        this.context = context;
    }

    public AbstractButton createToggleButton(StateAction action) {
        JideToggleButton toggleButton = new JideToggleButton(new ContextSensitiveStateAction(action, context));
        // A plain action is still wrapped with the context but is not registered.
        if (action instanceof ContextAwareAction) {
            ((ContextAwareAction) action).addContext(context, toggleButton);
        }
        return toggleButton;
    }

    public AbstractButton createButton(Action action) {
        JideButton button = new JideButton(new ContextSensitiveAction(action, context));
        if (action instanceof ContextAwareAction) {
            ((ContextAwareAction) action).addContext(context, button);
        }
        return button;
    }

    protected JideSplitButton createSplitButton(Object model) {
        JideSplitButton splitButton = new JideSplitButton(new ContextSensitiveAction((Action) model, context));
        // The popup entries are bound to the unwrapped model through the shared menu provider, so
        // only the primary action carries the context.
        ListModelBinder.install(splitButton.getPopupMenu(), (ListModel) model, ActionMenuProvider.getInstance());
        if (model instanceof ContextAwareAction) {
            ((ContextAwareAction) model).addContext(context, splitButton);
        }
        return splitButton;
    }

    public JComponent createComponent(Object model) {
        // A list model must also be an Action, or the cast in createSplitButton throws
        // ClassCastException.
        if (model instanceof ListModel) {
            return createSplitButton(model);
        } else {
            return super.createComponent(model);
        }
    }
}
