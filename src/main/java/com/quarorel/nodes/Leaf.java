/*
 * Declares what an item shown in the node views offers: names, icon, actions, a parent link and
 * property-change registration. AbstractLeaf fires its setter events under these property-name
 * constants, and NodeListModel matches DISPLAY_NAME_PROP and ICON_PROP to decide when a row needs
 * repainting.
 */
package com.quarorel.nodes;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

import org.talvofen.LookupProvider;

public interface Leaf extends LookupProvider {

    public static final String DISPLAY_NAME_PROP = "displayName";
    public static final String NAME_PROP = "name";
    public static final String ICON_PROP = "icon";
    public static final String ACTION_PROP = "action";
    public static final String PARENT_PROP = "parent";

    public String getDisplayName();

    public void setDisplayName(String displayName);

    public String getName();

    public void setName(String name);

    public Icon getIcon();

    public void setIcon(Icon icon);

    public Action getDefaultAction();

    /**
     * May return null, which NodeListView treats as no popup menu.
     */
    public Action[] getActions();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    public Node getParent();

    public void setParent(Node parent);


}
