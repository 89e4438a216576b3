/*
 * Stand-in for the commercial JIDE class com.jidesoft.shortcut.ShortcutSchema (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.shortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A named set of shortcuts by action id. Every action id asked for is remembered, so an editor can
 * list it even while it has no shortcut.
 */
public class ShortcutSchema {
    private final String name;
    private final Map<String, List<Shortcut>> shortcuts = new LinkedHashMap<String, List<Shortcut>>();

    public ShortcutSchema(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The shortcuts of the action; an empty array when it has none.
     */
    public Shortcut[] getShortcuts(String actionId) {
        List<Shortcut> list = shortcuts.get(actionId);
        if (list == null) {
            shortcuts.put(actionId, list = new ArrayList<Shortcut>());
        }
        return list.toArray(new Shortcut[list.size()]);
    }

    public void addShortcut(String actionId, Shortcut shortcut) {
        getShortcuts(actionId);
        if (!shortcuts.get(actionId).contains(shortcut)) {
            shortcuts.get(actionId).add(shortcut);
        }
    }

    public void removeShortcut(String actionId, Shortcut shortcut) {
        getShortcuts(actionId);
        shortcuts.get(actionId).remove(shortcut);
    }

    /**
     * The action ids known to this schema, in the order they became known.
     */
    public Set<String> getActionIds() {
        return Collections.unmodifiableSet(shortcuts.keySet());
    }
}
