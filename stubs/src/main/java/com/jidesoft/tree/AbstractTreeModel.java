/*
 * Stand-in for the commercial JIDE class com.jidesoft.tree.AbstractTreeModel (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree model that keeps the listeners and fires their events; subclasses give the tree.
 */
public abstract class AbstractTreeModel implements TreeModel {
    private final List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    /**
     * Values are not edited in place.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * Tells the listeners that the tree below the path has changed as a whole, the last added
     * first, as Swing's models do (a tree's own listener then still sees the old expansion).
     */
    protected void fireTreeStructureChanged(Object source, TreePath path) {
        TreeModelEvent e = new TreeModelEvent(source, path);
        TreeModelListener[] ls = listeners.toArray(new TreeModelListener[listeners.size()]);
        for (int i = ls.length - 1; i >= 0; i--) {
            ls[i].treeStructureChanged(e);
        }
    }
}
