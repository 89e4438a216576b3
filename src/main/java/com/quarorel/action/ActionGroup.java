package com.quarorel.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio group of state actions: selecting one deselects the others.
 */
public class ActionGroup {
    private final List<StateAction> actions = new ArrayList<StateAction>();

    void add(StateAction action) {
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    void remove(StateAction action) {
        actions.remove(action);
    }

    /**
     * Deselects every member but the given one.
     */
    void setSelected(StateAction selected) {
        for (StateAction action : new ArrayList<StateAction>(actions)) {
            if (action != selected && action.isSelected()) {
                action.setSelected(false);
            }
        }
    }
}
