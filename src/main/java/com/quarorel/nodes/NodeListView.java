/*
 * Shows a node's children in a scrollable JList kept sorted by a SortableListModel wrapped around
 * a NodeListModel. Right-clicking an entry opens a popup menu of its actions, double-clicking runs
 * its default action, and each selection change is copied as a Leaf array into the shared
 * NodeViewManager. Typed searches match display names, and focus requests on the scroll pane are
 * forwarded to the list.
 */
package com.quarorel.nodes;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.swing.ListSearchable;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

public class NodeListView extends JScrollPane {
    private JList list;
    private SortableListModel model;
    private NodeViewManager manager;

    public NodeListView(Node root) {
        this(new NodeViewManager(root));
    }

    public NodeListView(final NodeViewManager manager) {
        this.manager = manager;
        // The manager's root is read once here; a later setRoot on the manager does not rebuild
        // this model.
        model = new SortableListModel(new NodeListModel(manager.getRoot()));
        model.setComparator(DefaultLeafComparator.getInstance());
        model.setSortOrder(0);
        model.setAutoResort(true);

        list = createList(model);
        list.setCellRenderer(new NodeListCellRenderer());
        // Not kept in a field; its only customization is matching entries by display name.
        new ListSearchable(list) {
            protected String convertElementToString(Object object) {
                return ((Leaf) object).getDisplayName();
            }
        };

        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                if (index < 0) {
                    return;
                }
                // Read from the list's own model, the sorted wrapper, so the index matches the
                // clicked row rather than the child's position in the node.
                Leaf leaf = (Leaf) list.getModel().getElementAt(index);
                if (SwingUtilities.isRightMouseButton(e)) {
                    Action[] actions = leaf.getActions();
                    if (actions != null) {
                        JPopupMenu menu = new JPopupMenu();
                        for (Action action : actions) {
                            menu.add(action);
                        }
                        menu.show(list, e.getX(), e.getY());
                    }
                } else if (e.getClickCount() == 2 && leaf.getDefaultAction() != null) {
                    // The event's source is the list and its command string is null.
                    leaf.getDefaultAction().actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, null));
                }
            }
        });

        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                Object[] selectedValues = list.getSelectedValues();
                Leaf[] selection = new Leaf[selectedValues.length];
                // System.arraycopy checks each element's type while copying into the Leaf array;
                // the fresh array is a new reference, so the manager fires on every selection
                // event.
                System.arraycopy(selectedValues, 0, selection, 0, selection.length);
                manager.setSelection(selection);
            }
        });

        setViewportView(list);
    }

    public NodeViewManager getManager() {
        return manager;
    }

    public JList getList() {
        return list;
    }

    /**
     * Protected factory called from the constructor before the renderer, search and listeners are
     * installed, so an override must return a list built on the given model.
     */
    protected JList createList(ListModel model) {
        return new JList(model) {
            // Disables the list's built-in prefix matching; searching is done by ListSearchable
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                return -1;
            }
        };
    }

    public Comparator getComparator() {
        return model.getComparator();
    }

    public void setComparator(Comparator comparator) {
        model.setComparator(comparator);
    }

    public int getSortOrder() {
        return model.getSortOrder();
    }

    public void setSortOrder(int sortOrder) {
        model.setSortOrder(sortOrder);
    }

    public void setSelectionMode(int selectionMode) {
        list.setSelectionMode(selectionMode);
    }

    public int getSelectionMode() {
        return list.getSelectionMode();
    }

    /**
     * The focus methods act on the list, so focusing the view as a whole sends keyboard input to
     * the list.
     */
    public boolean requestFocusInWindow() {
        return list.requestFocusInWindow();
    }

    public boolean requestFocus(boolean temporary) {
        return list.requestFocus(temporary);
    }

    public void requestFocus() {
        list.requestFocus();
    }

    public boolean isRequestFocusEnabled() {
        return list.isRequestFocusEnabled();
    }

    public void setRequestFocusEnabled(boolean requestFocusEnabled) {
        list.setRequestFocusEnabled(requestFocusEnabled);
    }
}
