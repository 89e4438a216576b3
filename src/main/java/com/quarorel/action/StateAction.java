package com.quarorel.action;

import java.awt.event.ItemListener;

import javax.swing.Action;

/**
 * An action with a selected state, shown as a check box or toggle button, or as a radio button
 * when it belongs to an {@link ActionGroup}. As an item listener it takes the state of the
 * button that changed.
 */
public interface StateAction extends Action, ItemListener {
    ActionGroup getGroup();

    void setGroup(ActionGroup group);

    boolean isSelected();

    void setSelected(boolean selected);
}
