/*
 * Stand-in for the commercial JIDE class com.jidesoft.shortcut.ShortcutSchemaManager (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.shortcut;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shortcut schemas, one of them active. A new manager has one empty active schema,
 * "Default".
 */
public class ShortcutSchemaManager {
    private final List<ShortcutSchema> schemas = new ArrayList<ShortcutSchema>();
    private ShortcutSchema active;

    public ShortcutSchemaManager() {
        active = new ShortcutSchema("Default");
        schemas.add(active);
    }

    public ShortcutSchema getActiveShortcutSchema() {
        return active;
    }

    public void setActiveShortcutSchema(ShortcutSchema schema) {
        if (!schemas.contains(schema)) {
            schemas.add(schema);
        }
        active = schema;
    }

    public List<ShortcutSchema> getShortcutSchemas() {
        return new ArrayList<ShortcutSchema>(schemas);
    }

    public ShortcutSchema getShortcutSchema(String name) {
        for (ShortcutSchema s : schemas) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Adds the schema, replacing one of the same name (also as the active one).
     */
    public void addShortcutSchema(ShortcutSchema schema) {
        ShortcutSchema old = getShortcutSchema(schema.getName());
        if (old != null) {
            schemas.set(schemas.indexOf(old), schema);
            if (active == old) {
                active = schema;
            }
        } else {
            schemas.add(schema);
        }
    }
}
