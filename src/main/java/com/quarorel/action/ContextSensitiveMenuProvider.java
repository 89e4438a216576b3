package com.quarorel.action;

import com.quarorel.swing.ListModelBinder;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.ListModel;

/**
 * Makes menu entries that run their action for one context: each action is wrapped in a
 * {@link ContextSensitiveAction} (or {@link ContextSensitiveStateAction}), and a
 * {@link ContextAwareAction} is told which item shows it. Submenus are made by this provider too.
 */
public class ContextSensitiveMenuProvider extends ActionMenuProvider {
    private final Object context;

    public ContextSensitiveMenuProvider(Object context) {
        this.context = context;
    }

    protected JComponent createMenu(ListModel model) {
        if (model instanceof ComponentCreator) {
            return ((ComponentCreator) model).createMenu(this);
        }
        JMenu menu = model instanceof Action ? new JMenu(new ContextSensitiveAction((Action) model, context)) : new JMenu();
        addContext(model, context, menu);
        ListModelBinder.install(menu, model, this);
        return menu;
    }

    protected JMenuItem createItem(Action action) {
        JMenuItem item = new JMenuItem(new ContextSensitiveAction(action, context));
        addContext(action, context, item);
        return item;
    }

    protected JMenuItem createStateItem(StateAction action) {
        JMenuItem item = stateItem(action, new ContextSensitiveStateAction(action, context));
        addContext(action, context, item);
        return item;
    }

    /**
     * Tells a {@link ContextAwareAction} which component shows it for the context.
     */
    static void addContext(Object action, Object context, JComponent component) {
        if (action instanceof ContextAwareAction) {
            ((ContextAwareAction) action).addContext(context, component);
        }
    }
}
