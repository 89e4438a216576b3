/*
 * Presents the direct children of one root Node as a Swing list model. A single NodeHandler
 * listens to the root for child additions and removals and to each child for property changes, and
 * turns them into interval and contents events. It attaches itself to new children and detaches
 * from removed ones, so it follows the current child set. Only display-name and icon changes
 * repaint a row.
 */
package com.quarorel.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractListModel;

public class NodeListModel extends AbstractListModel {
    private Node root;
    private NodeHandler listener;

    public NodeListModel(Node root) {
        this.root = root;
        listener = new NodeHandler();
        // The root is already assigned, so setRoot's detach pass runs on this same root before
        // attaching; removing a listener that was never added does nothing in EventListenerList or
        // PropertyChangeSupport.
        setRoot(root);
    }

    public void setRoot(Node root) {

        if (this.root != null) {
            this.root.removeNodeListener(listener);
            int limit = this.root.getChildCount();
            for (int i = 0; i < limit; i++) {
                this.root.getChild(i).removePropertyChangeListener(listener);
            }
        }
        root.addNodeListener(listener);
        int limit = root.getChildCount();
        for (int i = 0; i < limit; i++) {
            root.getChild(i).addPropertyChangeListener(listener);
        }

        this.root = root;

        // getSize now reads the new root, so the range covers its children.
        fireContentsChanged(this, 0, getSize());
    }

    public int getSize() {
        return root.getChildCount();
    }

    public Object getElementAt(int index) {
        return root.getChild(index);
    }

    private class NodeHandler implements NodeListener, PropertyChangeListener {

        public void leafsAdded(NodeEvent e) {
            int[] interval = NodeUtils.getInterval(e.getIndices());
            for (Leaf leaf : e.getLeafs()) {
                leaf.addPropertyChangeListener(listener);
            }
            // Example: indices {2} give the interval 2 to 2.
            fireIntervalAdded(NodeListModel.this, interval[0], interval[1]);
        }

        public void leafsRemoved(NodeEvent e) {
            int[] interval = NodeUtils.getInterval(e.getIndices());
            for (Leaf leaf : e.getLeafs()) {
                leaf.removePropertyChangeListener(listener);
            }
            fireIntervalRemoved(NodeListModel.this, interval[0], interval[1]);
        }

        public void nodeStructureChanged(NodeEvent e) {
            fireContentsChanged(NodeListModel.this, 0, e.getSourceNode().getChildCount());
        }

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(Leaf.DISPLAY_NAME_PROP)
                    || evt.getPropertyName().equals(Leaf.ICON_PROP)) {
                int index = root.indexOf((Leaf) evt.getSource());
                fireContentsChanged(NodeListModel.this, index, index);
            }
        }
    }
}
