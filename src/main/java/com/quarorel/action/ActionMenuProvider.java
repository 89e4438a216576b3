package com.quarorel.action;

import com.quarorel.swing.ComponentProvider;
import com.quarorel.swing.ListModelBinder;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.ListModel;

/**
 * Makes menu entries: a list of actions becomes a submenu, a separator (or null) a separator, a
 * state action a check box item (a radio item when grouped), another action a menu item, and a
 * component stays itself.
 */
public class ActionMenuProvider implements ComponentProvider {
    private static ComponentProvider INSTANCE;

    protected ActionMenuProvider() {
    }

    public static ComponentProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ActionMenuProvider();
        }
        return INSTANCE;
    }

    public JComponent createComponent(Object model) {
        if (model instanceof ListModel) {
            return createMenu((ListModel) model);
        } else if (model == null || model instanceof SeparatorAction) {
            return new JPopupMenu.Separator();
        } else if (model instanceof StateAction) {
            return createStateItem((StateAction) model);
        } else if (model instanceof Action) {
            return createItem((Action) model);
        } else if (model instanceof JComponent) {
            return (JComponent) model;
        }
        return null;
    }

    /**
     * A component creator builds its own menu with this provider; another list gets a menu whose
     * entries follow it.
     */
    protected JComponent createMenu(ListModel model) {
        if (model instanceof ComponentCreator) {
            return ((ComponentCreator) model).createMenu(this);
        }
        JMenu menu = model instanceof Action ? new JMenu((Action) model) : new JMenu();
        ListModelBinder.install(menu, model, this);
        return menu;
    }

    protected JMenuItem createItem(Action action) {
        return new JMenuItem(action);
    }

    /**
     * The item is made from the action shown (which may wrap the given one) and reports its
     * changes to the given state action.
     */
    protected JMenuItem createStateItem(StateAction action) {
        return stateItem(action, action);
    }

    JMenuItem stateItem(StateAction action, Action shown) {
        JMenuItem item = action.getGroup() != null ? new JRadioButtonMenuItem(shown) : new JCheckBoxMenuItem(shown);
        item.setSelected(action.isSelected());
        item.addItemListener(action);
        return item;
    }
}
