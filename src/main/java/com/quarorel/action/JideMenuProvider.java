/*
 * Offers one shared provider that turns list models into Jide menus. It binds each menu's entries
 * back through itself, so submenus are built by the same provider.
 */
package com.quarorel.action;

import com.jidesoft.swing.JideMenu;
import com.quarorel.swing.ComponentProvider;
import com.quarorel.swing.ListModelBinder;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListModel;

/**
 * A menu provider that provides Jide menu items.
 */
public class JideMenuProvider extends ActionMenuProvider {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ComponentProvider INSTANCE;

    /**
     * Creates a jide menu.
     */
    protected JComponent createMenu(ListModel model) {
        // A model that builds its own menu skips the default one; any other model must also be an
        // Action for the cast below.
        if (model instanceof ComponentCreator) {
            return ((ComponentCreator) model).createMenu(this);
        }
        
        JideMenu menu = new JideMenu((Action) model);
        ListModelBinder.install(menu, model, this);
        return menu;
    }

    protected JideMenuProvider() {

    }

    public static ComponentProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JideMenuProvider();
        }
        return INSTANCE;
    }
}
