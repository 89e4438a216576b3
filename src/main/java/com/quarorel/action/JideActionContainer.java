package com.quarorel.action;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideMenu;
import com.quarorel.swing.ComponentProvider;
import com.quarorel.swing.ListModelBinder;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * An ActionContainer that can provide Jide components.
 * <p>
 * Use this JideActionContainer for a menu, command bar or menubar controlled by actions.
 */
public class JideActionContainer extends ActionContainer {
    public JideActionContainer() {
        super();
    }

    public JideActionContainer(String id) {
        super(id);
    }

    /**
     * Creates a jide menu bar that uses the container as model.
     *
     * @return The created menu bar.
     */
    public JMenuBar createMenuBar() {
        // Without an explicit provider, the shared JideMenuProvider builds each entry, so nested
        // lists become Jide menus.
        return createMenuBar(JideMenuProvider.getInstance());
    }

    /**
     * Creates a menu bar.
     *
     * @param provider
     * @return The menubar
     */
    public JMenuBar createMenuBar(ComponentProvider provider) {
        CommandMenuBar menuBar = new CommandMenuBar();
        // The bar takes its entries from this container, and the provider builds one component per
        // entry.
        ListModelBinder.install(menuBar, this, provider);
        return menuBar;
    }

    /**
     * Creates a jide command bar that uses the container as model.
     *
     * @return The created command bar.
     */
    public CommandBar createCommandBar() {
        // Without an explicit provider, the shared JideButtonProvider builds each entry, so list
        // entries become split buttons.
        return createCommandBar(JideButtonProvider.getInstance());
    }

    /**
     * Creates a Jide command bar.
     *
     * @param provider
     * @return The command bar.
     */
    public CommandBar createCommandBar(ComponentProvider provider) {
        // The "__ID__" value names the command bar. It must be a String or null, or the cast
        // throws ClassCastException.
        CommandBar commandBar = new CommandBar((String) getValue("__ID__"));
        ListModelBinder.install(commandBar, this, provider);
        return commandBar;
    }

    /**
     * Creates a jide menu that uses the container as model.
     *
     * @param provider
     * @return The created menu.
     */
    public JMenu createMenu(ComponentProvider provider) {
        // The container is both the menu's own action and the source of its items.
        JideMenu menu = new JideMenu(this);
        ListModelBinder.install(menu, this, provider);
        return menu;
    }

    /**
     * Creates a jide menu that uses the container as model.
     *
     * @return The created menu.
     */
    public JMenu createMenu() {
        return createMenu(JideMenuProvider.getInstance());
    }
}
