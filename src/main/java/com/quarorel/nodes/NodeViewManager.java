/*
 * Shared state for the node views: the current selection, the root and the explored node, each
 * reported to property-change listeners when replaced. Changes are detected by reference, so
 * passing the same array or node again fires nothing, while an equal but distinct array still
 * fires. The views in this package read the root only when built, and NodeListView writes the
 * selection on each list selection change.
 */
package com.quarorel.nodes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class NodeViewManager {
    /**
     * Initial selection, so getSelection returns an empty array rather than null until a caller
     * sets another value.
     */
    public static final Leaf[] NO_SELECTION = new Leaf[0];

    private Leaf[] selection;
    private Node root;
    private Node exploredNode;

    private PropertyChangeSupport support;

    /**
     * These names are private, so listeners outside this class have no constant to filter by and,
     * registered without a name, receive all three properties.
     */
    private static final String SELECTION_PROP = "__selection_prop__";
    private static final String ROOT_PROP = "__root_prop__";
    private static final String EXPLORED_NODE_PROP = "__explored_node_prop__";

    public NodeViewManager(Node root) {
        this.root = root;
        // The explored node starts at the root; setRoot does not move it.
        this.exploredNode = root;
        selection = NO_SELECTION;
        support = new PropertyChangeSupport(this);
    }

    public Leaf[] getSelection() {
        return selection;
    }

    public void setSelection(Leaf[] selection) {
        Leaf[] old = this.selection;
        this.selection = selection;
        if (old != selection) {
            support.firePropertyChange(SELECTION_PROP, old, selection);
        }
    }

    public Node getRoot() {
        return root;
    }

    public void setRoot(Node root) {
        Node old = this.root;
        this.root = root;
        if (old != root) {
            support.firePropertyChange(ROOT_PROP, old, root);
        }
    }

    public Node getExploredNode() {
        return exploredNode;
    }

    public void setExploredNode(Node exploredNode) {
        Node old = this.exploredNode;
        this.exploredNode = exploredNode;
        if (old != exploredNode) {
            support.firePropertyChange(EXPLORED_NODE_PROP, old, exploredNode);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public PropertyChangeListener[] getPropertyChangeListeners() {
        return support.getPropertyChangeListeners();
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support.removePropertyChangeListener(propertyName, listener);
    }

    public PropertyChangeListener[] getPropertyChangeListeners(String propertyName) {
        return support.getPropertyChangeListeners(propertyName);
    }

    public boolean hasListeners(String propertyName) {
        return support.hasListeners(propertyName);
    }
}
