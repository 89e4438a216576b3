/*
 * Builds Jide submenus for list models, wrapping each model's action with one fixed context. Each
 * menu's entries are bound back through this provider, so nested levels are built with the same
 * context.
 */
package com.quarorel.action;

import com.jidesoft.swing.JideMenu;
import com.quarorel.swing.ListModelBinder;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListModel;

/**
 * A context sensitive menu provider based on Jide components.
 */
public class JideContextMenuProvider extends ContextSensitiveMenuProvider {
    private Object context;

    public JideContextMenuProvider(Object context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates a jide menu.
     */
    protected JComponent createMenu(ListModel model) {
        // A model that builds its own menu wins, and it receives this provider so its entries stay
        // context-bound.
        if (model instanceof ComponentCreator) {
            return ((ComponentCreator) model).createMenu(this);
        }

        JideMenu menu = new JideMenu(new ContextSensitiveAction((Action) model, context));
        if (model instanceof ContextAwareAction) {
            ((ContextAwareAction) model).addContext(context, menu);
        }
        // Passing this, not a shared provider, keeps the context for nested submenus.
        ListModelBinder.install(menu, model, this);
        return menu;
    }
}
