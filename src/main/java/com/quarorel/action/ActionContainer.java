package com.quarorel.action;

import com.quarorel.swing.ComponentProvider;
import com.quarorel.swing.ListModelBinder;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * An ordered list of actions that is itself an action (a menu's name and icon) and a list model.
 * Menus, menu bars, popups and tool bars built from it follow later insertions and removals.
 * Entries are actions, action classes (resolved through the default {@link ActionManager}),
 * separators or components.
 */
public class ActionContainer extends AbstractAction implements ListModel, ComponentCreator {
    protected List actionList = new ArrayList();
    private final EventListenerList listDataListeners = new EventListenerList();

    public ActionContainer() {
        super();
    }

    /**
     * @param id the id; the name is the localized string of <code>id + ".name"</code>
     */
    public ActionContainer(String id) {
        super();
        putValue("__ID__", id);
        String string = getI18NString(id + ".name");
        if (string != null) {
            new AbstractSystemAction.MnemonicString(string).putInto(this);
        }
    }

    /**
     * Adds the shared instance of the action class.
     */
    public void add(Class actionClass) {
        add(ActionManager.getDefaultInstance().get(actionClass));
    }

    public void add(final Object action) {
        onEventThread(new Runnable() {
            public void run() {
                add(actionList.size(), action);
            }
        });
    }

    /**
     * Inserts the entry before the one at the index.
     */
    public void add(final int index, final Object action) {
        onEventThread(new Runnable() {
            public void run() {
                actionList.add(index, action);
                fire(ListDataEvent.INTERVAL_ADDED, index);
            }
        });
    }

    public void addSeparator() {
        add(new SeparatorAction());
    }

    public void remove(final Object action) {
        onEventThread(new Runnable() {
            public void run() {
                int index = indexOf(action);
                if (index >= 0) {
                    remove(index);
                }
            }
        });
    }

    public void remove(final int index) {
        onEventThread(new Runnable() {
            public void run() {
                actionList.remove(index);
                fire(ListDataEvent.INTERVAL_REMOVED, index);
            }
        });
    }

    private void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) {
                throw (RuntimeException) c;
            }
            if (c instanceof Error) {
                throw (Error) c;
            }
            throw new RuntimeException(c);
        }
    }

    public int indexOf(Object action) {
        return actionList.indexOf(action);
    }

    public int getSize() {
        return actionList.size();
    }

    public Object getElementAt(int index) {
        return actionList.get(index);
    }

    public void addListDataListener(ListDataListener l) {
        listDataListeners.add(ListDataListener.class, l);
    }

    public void removeListDataListener(ListDataListener l) {
        listDataListeners.remove(ListDataListener.class, l);
    }

    /**
     * Tells the listeners, on the event dispatch thread.
     */
    private void fire(final int type, final int index) {
        final ListDataListener[] listeners = listDataListeners.getListeners(ListDataListener.class);
        if (listeners.length == 0) {
            return;
        }
        Runnable notify = new Runnable() {
            public void run() {
                ListDataEvent event = new ListDataEvent(ActionContainer.this, type, index, index);
                for (ListDataListener l : listeners) {
                    if (type == ListDataEvent.INTERVAL_ADDED) {
                        l.intervalAdded(event);
                    } else {
                        l.intervalRemoved(event);
                    }
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            notify.run();
        } else {
            SwingUtilities.invokeLater(notify);
        }
    }

    public void setIcon(String path) {
        putValue(SMALL_ICON, getIcon(path));
    }

    /**
     * A container does nothing itself; its entries do.
     */
    public void actionPerformed(ActionEvent e) {
    }

    public JMenu createMenu() {
        return createMenu(ActionMenuProvider.getInstance());
    }

    public JMenu createMenu(ComponentProvider provider) {
        JMenu menu = new JMenu(this);
        ListModelBinder.install(menu, this, provider);
        return menu;
    }

    public JMenuBar createMenuBar() {
        return createMenuBar(ActionMenuProvider.getInstance());
    }

    public JMenuBar createMenuBar(ComponentProvider provider) {
        JMenuBar menuBar = new JMenuBar();
        ListModelBinder.install(menuBar, this, provider);
        return menuBar;
    }

    public JPopupMenu createPopupMenu() {
        return createPopupMenu(ActionMenuProvider.getInstance());
    }

    public JPopupMenu createPopupMenu(ComponentProvider provider) {
        JPopupMenu popup = new JPopupMenu();
        ListModelBinder.install(popup, this, provider);
        return popup;
    }

    /**
     * Looks up a localized string; this base has none.
     */
    protected String getI18NString(String id) {
        return null;
    }

    /**
     * Loads the icon from the class path, relative to this class; null when it is absent.
     */
    protected Icon getIcon(String path) {
        URL url = getClass().getResource(path);
        return url == null ? null : new ImageIcon(url);
    }
}
