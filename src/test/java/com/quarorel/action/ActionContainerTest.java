/*
 * Tests action containers and the shared ActionManager. The manager hands out one instance per
 * class, even when a container's constructor asks it for further actions while being built. Menus,
 * popups and command bars built from a container follow its later inserts and removals. Grouped
 * state actions stay exclusive along with their menu items, context-sensitive popups run the
 * shared action with their component as the event source, and MnemonicString splits a marked
 * label.
 */
package com.quarorel.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideSplitButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ActionContainerTest {

    /**
     * Records the source of the last event it handled, so a test can see which component the
     * action ran for.
     */
    public static class Record extends AbstractAction {
        Object source;

        public void actionPerformed(ActionEvent e) {
            source = e.getSource();
        }
    }

    /**
     * A separate class, so the manager keeps its own instance apart from Record's.
     */
    public static class Other extends Record {
    }

    /**
     * A nested container. Added to Menu, it shows as a JMenu in menus and as a JideSplitButton in
     * the command bar.
     */
    public static class Sub extends JideActionContainer {
        public Sub() {
            add(Other.class);
        }
    }

    /** Its constructor asks the manager for further actions, as the editor's menus do. */
    public static class Menu extends JideActionContainer {
        /**
         * The tests rely on this order: Record at index 0, the separator at 1 and Sub at 2.
         */
        public Menu() {
            add(Record.class);
            addSeparator();
            add(Sub.class);
        }
    }

    /**
     * Joins the given group through super. The null text, config and icon lookups let it be built
     * without any resources.
     */
    public static class Mode extends AbstractStateAction {
        public Mode(ActionGroup group) {
            super(null, group);
        }

        public void actionPerformed(ActionEvent e) {
        }

        protected String getI18NString(String id) {
            return null;
        }

        protected Object getConfig(String id) {
            return null;
        }

        protected Icon getIcon(String path) {
            return null;
        }
    }

    @Test
    public void managerSharesOneInstancePerClassAlsoWhenRequestedInsideAConstructor() {
        // The default instance is shared across tests, so the Record and Other instances it holds
        // are the same ones the context-sensitive test reads back.
        ActionManager manager = ActionManager.getDefaultInstance();
        Menu menu = (Menu) manager.get(Menu.class);
        assertSame(menu, manager.get(Menu.class));
        // The container's elements are the manager's own instances, so add(Class) resolves through
        // the manager even while Menu is still being constructed.
        assertSame(manager.get(Record.class), menu.getElementAt(0));
        assertSame(manager.get(Sub.class), menu.getElementAt(2));
    }

    @Test
    public void builtMenusAndCommandBarsFollowLaterInsertsAndRemovals() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Menu container = new Menu();
                JMenu menu = container.createMenu();
                JPopupMenu popup = container.createPopupMenu();
                CommandBar bar = container.createCommandBar();
                // Three entries: the Record item, the separator and Sub's submenu.
                assertEquals(3, menu.getMenuComponentCount());
                assertTrue(menu.getMenuComponent(1) instanceof JPopupMenu.Separator);
                assertTrue(menu.getMenuComponent(2) instanceof JMenu);
                assertTrue(bar.getComponent(2) instanceof JideSplitButton);

                Record added = new Record();
                // Inserting at 1 and then removing 0 turns [Record, separator, Sub] into [Record,
                // added, separator, Sub] and then [added, separator, Sub]. The count stays 3, and
                // menu, popup and bar, all built before the change, now start with added.
                container.add(1, added);
                container.remove(0);
                assertEquals(3, menu.getMenuComponentCount());
                assertSame(added, ((JMenuItem) menu.getMenuComponent(0)).getAction());
                assertSame(added, ((JMenuItem) popup.getComponent(0)).getAction());
                assertSame(added, ((AbstractButton) bar.getComponent(0)).getAction());
                assertTrue(popup.getComponent(1) instanceof JPopupMenu.Separator);
            }
        });
    }

    @Test
    public void groupedStateActionsAndTheirItemsStayInStep() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ActionGroup group = new ActionGroup();
                Mode a = new Mode(group);
                Mode b = new Mode(group);
                ActionContainer container = new ActionContainer();
                container.add(a);
                container.add(b);
                JPopupMenu popup = container.createPopupMenu();
                JMenuItem itemA = (JMenuItem) popup.getComponent(0);
                JMenuItem itemB = (JMenuItem) popup.getComponent(1);

                // Clicking itemA selects a through the group. Selecting b on the action then
                // clears a, and both items mirror their actions' states.
                itemA.doClick();
                assertTrue(a.isSelected());
                b.setSelected(true);
                assertFalse(a.isSelected());
                assertFalse(itemA.isSelected());
                assertTrue(itemB.isSelected());
            }
        });
    }

    @Test
    public void contextSensitiveEntriesRunTheSharedActionWithTheirComponent() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JList list = new JList();
                Menu container = new Menu();
                // The provider makes each popup item run the container's action with the list as
                // the event source instead of the menu item.
                JPopupMenu popup = container.createPopupMenu(new ContextSensitiveMenuProvider(list));
                ((JMenuItem) popup.getComponent(0)).doClick();
                assertSame(list, ((Record) container.getElementAt(0)).source);
                // Sub's submenu works the same way: its item runs the manager's shared Other with
                // the list as source.
                JMenu sub = (JMenu) popup.getComponent(2);
                ((JMenuItem) sub.getMenuComponent(0)).doClick();
                assertSame(list, ((Record) ActionManager.getDefaultInstance().get(Other.class)).source);
            }
        });
    }

    @Test
    public void labelGivesNameMnemonicAndAcceleratorWhenMarked() {
        // "&" before a letter marks the mnemonic and is dropped, "&&" gives a literal "&", and the
        // text after "@" becomes the KeyStroke. The mnemonic comes back upper-case as 'A' although
        // the name keeps "a".
        AbstractSystemAction.MnemonicString marked = new AbstractSystemAction.MnemonicString("Save &as && close@control shift S");
        assertEquals("Save as & close", marked.getName());
        assertEquals('A', marked.getMnemonic());
        assertEquals(KeyStroke.getKeyStroke("control shift S"), marked.getKeyStroke());
        // Here the text after "@" yields no keystroke, so the whole label stays the name, the
        // mnemonic is a space and the keystroke is null.
        AbstractSystemAction.MnemonicString plain = new AbstractSystemAction.MnemonicString("Mail to a@b");
        assertEquals("Mail to a@b", plain.getName());
        assertEquals(' ', plain.getMnemonic());
        assertNull(plain.getKeyStroke());
    }
}
