/*
 * Renders list cells as the default renderer does, then replaces the text and icon for Leaf
 * values.
 */
package com.quarorel.nodes;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a leaf by its display name and icon.
 */
public class NodeListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        // Called first for the selection colours and border; values that are not Leaf keep its
        // default text.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof Leaf) {
            Leaf leaf = (Leaf) value;
            setText(leaf.getDisplayName());
            setIcon(leaf.getIcon());
        }
        return this;
    }
}
