package org.talvofen.action;

import com.quarorel.action.JideMenuProvider;
import com.quarorel.swing.ComponentProvider;

/**
 * Creates the menus and menu items of the editor's action containers: the menu counterpart of
 * SimpleActionButtonProvider. Containers build their own JideMenu through this provider.
 */
public class SimpleActionMenuProvider extends JideMenuProvider {

    private static ComponentProvider INSTANCE;

    public static ComponentProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SimpleActionMenuProvider();
        }
        return INSTANCE;
    }
}
