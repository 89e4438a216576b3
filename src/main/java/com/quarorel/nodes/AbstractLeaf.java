/*
 * Holds a leaf's name, display name, icon, default action and parent, and reports each setter's
 * change to property-change listeners through one PropertyChangeSupport, using the property names
 * declared on Leaf. Every constructor funnels into the five-argument one, which fills in a missing
 * display name from the name. Subclasses can reach the support object to fire events of their own.
 */
package com.quarorel.nodes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Action;
import javax.swing.Icon;

import org.talvofen.Lookup;

public class AbstractLeaf implements Leaf {
    private String displayName;
    private String name;
    private Icon icon;
    private Action defaultAction;
    private Node parent;

    /**
     * Set by the five-argument constructor, which every other constructor reaches; transient keeps
     * it out of serialized state.
     */
    protected transient PropertyChangeSupport support;

    public AbstractLeaf() {
        // The cast selects the (String, String) constructor over (Node, String), which a bare null
        // would make ambiguous.
        this((String) null, null);
    }

    public AbstractLeaf(String name) {
        this(name, name);
    }

    public AbstractLeaf(String name, String displayName) {
        this(name, displayName, null);
    }

    public AbstractLeaf(String name, String displayName, Icon icon) {
        this(null, name, icon, displayName, null);
    }

    public AbstractLeaf(Node parent, String name, Icon icon) {
        this(parent, name, icon, name, null);
    }

    public AbstractLeaf(Node parent, String name) {
        this(parent, name, null);
    }

    public AbstractLeaf(Node parent, String name, Icon icon, String displayName, Action defaultAction) {
        this.parent = parent;
        this.name = name;
        this.icon = icon;
        // Example: new AbstractLeaf(parent, "a", null, null, null) gets display name "a";
        // setDisplayName applies no such fallback, so setDisplayName(null) leaves it null.
        this.displayName = displayName != null ? displayName : name;
        this.defaultAction = defaultAction;

        this.support = new PropertyChangeSupport(this);
    }

    public Action getDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(Action defaultAction) {
        Action old = this.defaultAction;
        this.defaultAction = defaultAction;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same value again notifies no one.
        support.firePropertyChange(Leaf.ACTION_PROP, old, defaultAction);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        String old = this.displayName;
        this.displayName = displayName;
        support.firePropertyChange(Leaf.DISPLAY_NAME_PROP, old, displayName);
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        Icon old = this.icon;
        this.icon = icon;
        support.firePropertyChange(Leaf.ICON_PROP, old, icon);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        support.firePropertyChange(Leaf.NAME_PROP, old, name);
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        Node old = this.parent;
        this.parent = parent;
        // AbstractNode calls this from add and remove, so this leaf's listeners hear of the parent
        // change before the node's listeners hear of the add or remove.
        support.firePropertyChange(Leaf.PARENT_PROP, old, parent);
    }

    public Action[] getActions() {
        // Null stands for no actions, and NodeListView then shows no popup menu.
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support.removePropertyChangeListener(propertyName, listener);
    }

    protected PropertyChangeSupport getSupport() {
        return support;
    }

    public Lookup getLookup() {
        return Lookup.getDefault();
    }
}
