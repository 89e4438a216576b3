/*
 * Extends a leaf with an ordered list of children and a set of NodeListeners. Each add or remove
 * updates the list, sets or clears the child's parent, then tells the listeners which leaf moved
 * and at which index. The fire methods build one shared NodeEvent and call listeners from the last
 * registered to the first. Every constructor ends in init, so the listener list and children exist
 * before any child operation.
 */
package com.quarorel.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.event.EventListenerList;

public class AbstractNode extends AbstractLeaf implements Node {
    private EventListenerList nodeListeners;
    private List<Leaf> children;

    public AbstractNode() {
        init();
    }

    public AbstractNode(String name) {
        super(name);
        init();
    }

    public AbstractNode(String name, String displayName) {
        super(name, displayName);
        init();
    }

    public AbstractNode(String name, String displayName, Icon icon) {
        super(name, displayName, icon);
        init();
    }

    public AbstractNode(Node parent, String name) {
        super(parent, name);
        init();
    }

    public AbstractNode(Node parent, String name, Icon icon) {
        super(parent, name, icon);
        init();
    }

    public AbstractNode(Node parent, String name, Icon icon, String displayName, Action defaultAction) {
        super(parent, name, icon, displayName, defaultAction);
        init();
    }

    /**
     * Runs after the superclass constructor, so an overriding createChildrenList is called before
     * any subclass field initializers have run.
     */
    private void init() {
        nodeListeners = new EventListenerList();
        this.children = createChildrenList();
    }

    /**
     * Override to supply another List; the node uses only indexed add, remove, get, size and
     * indexOf on it.
     */
    protected List<Leaf> createChildrenList() {
        return new ArrayList<Leaf>();
    }

    public int indexOf(Leaf child) {
        return children.indexOf(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public Leaf getChild(int index) {
        return children.get(index);
    }

    public void add(Leaf leaf) {
        children.add(leaf);
        leaf.setParent(this);
        // The index is looked up after appending, and indexOf returns the first match, so a leaf
        // already present is reported at its earlier position: children [a, b] plus a reports
        // index 0, not 2.
        fireLeafsAdded(new Leaf[]{leaf}, new int[]{indexOf(leaf)});
    }

    public void add(Leaf leaf, int index) {
        children.add(index, leaf);
        leaf.setParent(this);
        fireLeafsAdded(new Leaf[]{leaf}, new int[]{index});
    }

    public void remove(Leaf leaf) {
        // Taken before removal because the leaf can no longer be found afterwards.
        int oldIndex = indexOf(leaf);
        children.remove(leaf);
        leaf.setParent(null);
        fireLeafsRemoved(new Leaf[]{leaf}, new int[]{oldIndex});
    }

    public void remove(int index) {
        // Fetched first so the event can still carry the removed leaf.
        Leaf leaf = getChild(index);
        children.remove(index);
        leaf.setParent(null);
        fireLeafsRemoved(new Leaf[]{leaf}, new int[]{index});
    }

    public void addNodeListener(NodeListener listener) {
        nodeListeners.add(NodeListener.class, listener);
    }

    public void removeNodeListener(NodeListener listener) {
        nodeListeners.remove(NodeListener.class, listener);
    }

    protected void fireLeafsAdded(Leaf[] leafs, int[] indices) {
        NodeListener[] listeners = nodeListeners.getListeners(NodeListener.class);
        NodeEvent event = null;
        // Iterating backwards notifies the most recently added listener first; the event is built
        // lazily, so nothing is allocated when there are no listeners.
        for (int i = listeners.length - 1; i > -1; i--) {
            if (event == null) {
                event = new NodeEvent(this, indices, leafs);
            }
            listeners[i].leafsAdded(event);
        }
    }

    protected void fireLeafsRemoved(Leaf[] leafs, int[] indices) {
        NodeListener[] listeners = nodeListeners.getListeners(NodeListener.class);
        NodeEvent event = null;
        for (int i = listeners.length - 1; i > -1; i--) {
            if (event == null) {
                event = new NodeEvent(this, indices, leafs);
            }
            listeners[i].leafsRemoved(event);
        }
    }

    protected void fireNodeStructureChanged() {
        NodeListener[] listeners = nodeListeners.getListeners(NodeListener.class);
        NodeEvent event = null;
        for (int i = listeners.length - 1; i > -1; i--) {
            if (event == null) {
                // Null indices and leafs mean the whole child list may have changed rather than
                // one position.
                event = new NodeEvent(this, null, null);
            }
            listeners[i].nodeStructureChanged(event);
        }
    }
}
