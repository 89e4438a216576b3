package org.talvofen.util;

import javax.swing.JComponent;

/**
 * An automatically completed item.
 */
public interface AutoCompletionItem {
    /**
     * Sets the style for the item in the given component. Not implementing this class is sensible if a normal label is used,
     * normally used for own renderer implementations.
     * 
     * @param c - The component to style
     */
    void style(JComponent c);

    /**
     * The code which will be put in if this item is clicked.
     * 
     * @return The code.
     */
    public String getCode();

    /**
     * The label to display in the popup.
     * 
     * @return The label.
     */
    public String getDisplayName();
}
