package com.quarorel.swing;

import javax.swing.JComponent;

/**
 * Builds the component that shows one entry of a list model (a menu item, a button, ...).
 */
public interface ComponentProvider {
    /**
     * @param model the entry
     * @return the component for the entry, or null when the entry is not shown
     */
    JComponent createComponent(Object model);
}
