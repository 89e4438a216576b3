package com.quarorel.action;

import com.quarorel.swing.ComponentProvider;

import javax.swing.JComponent;

/**
 * A list of actions that builds its own menu, with the given provider making the entries.
 */
public interface ComponentCreator {
    JComponent createMenu(ComponentProvider provider);
}
