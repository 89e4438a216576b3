package com.quarorel.action;

import java.awt.event.ItemEvent;

/**
 * A {@link ContextSensitiveAction} for a state action: the state, its group and item changes are
 * those of the shared action, so a button made from the wrapper starts with the right state.
 */
public class ContextSensitiveStateAction extends ContextSensitiveAction implements StateAction {

    public ContextSensitiveStateAction(StateAction delegate, Object context) {
        super(delegate, context);
    }

    private StateAction state() {
        return (StateAction) delegate;
    }

    public ActionGroup getGroup() {
        return state().getGroup();
    }

    public void setGroup(ActionGroup group) {
        state().setGroup(group);
    }

    public boolean isSelected() {
        return state().isSelected();
    }

    public void setSelected(boolean selected) {
        state().setSelected(selected);
    }

    public void itemStateChanged(ItemEvent e) {
        state().itemStateChanged(e);
    }

    public Object getValue(String key) {
        if (SELECTED_KEY.equals(key)) {
            return Boolean.valueOf(isSelected());
        }
        return super.getValue(key);
    }

    public void putValue(String key, Object value) {
        if (SELECTED_KEY.equals(key)) {
            setSelected(Boolean.TRUE.equals(value));
        } else {
            super.putValue(key, value);
        }
    }
}
