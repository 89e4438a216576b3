package com.quarorel.action;

import java.awt.event.ItemEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Base of state actions. The state is kept under {@link #SELECTED_KEY}, so toggle buttons, check
 * boxes and radio items made from the action follow it and write it back. Selecting a grouped
 * action deselects the rest of its group.
 */
public abstract class AbstractStateAction extends AbstractAction implements StateAction {
    private ActionGroup group;

    protected AbstractStateAction() {
        this(null);
    }

    protected AbstractStateAction(String id) {
        this(id, null);
    }

    protected AbstractStateAction(String id, ActionGroup group) {
        this(id, group, false);
    }

    /**
     * @param id           the id of the localized label (name, mnemonic, accelerator); may be null
     * @param group        the radio group, or null
     * @param initialState whether the action starts selected
     */
    protected AbstractStateAction(String id, ActionGroup group, boolean initialState) {
        if (id != null) {
            putValue("__ID__", id);
            String string = getI18NString(id);
            if (string != null) {
                new AbstractSystemAction.MnemonicString(string).putInto(this);
            }
        }
        putValue(SELECTED_KEY, Boolean.valueOf(initialState));
        setGroup(group);
    }

    public ActionGroup getGroup() {
        return group;
    }

    public void setGroup(ActionGroup group) {
        if (this.group != null) {
            this.group.remove(this);
        }
        this.group = group;
        if (group != null) {
            group.add(this);
            if (isSelected()) {
                group.setSelected(this);
            }
        }
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(getValue(SELECTED_KEY));
    }

    public void setSelected(boolean selected) {
        putValue(SELECTED_KEY, Boolean.valueOf(selected));
    }

    /**
     * Buttons made from the action write their state here too, so the group is told on either way.
     */
    public void putValue(String key, Object newValue) {
        super.putValue(key, newValue);
        if (SELECTED_KEY.equals(key) && Boolean.TRUE.equals(newValue) && group != null) {
            group.setSelected(this);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        setSelected(((AbstractButton) e.getItem()).isSelected());
    }

    protected abstract String getI18NString(String id);
}
