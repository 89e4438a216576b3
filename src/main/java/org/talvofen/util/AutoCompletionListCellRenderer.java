/*
 * Renders each completion entry by letting the striped superclass prepare the label, then putting
 * the item's display name in as text and letting the item restyle the label.
 */
package org.talvofen.util;

import com.quarorel.swing.StripedListCellRenderer;

import javax.swing.JList;

/**
 * A simple list cell renderer for a list displaying AutoCompletionItems.
 */
public class AutoCompletionListCellRenderer extends StripedListCellRenderer {
    public AutoCompletionListCellRenderer() {
    }
    
    protected void customizeStyledLabel(JList jList, Object object, int index, boolean selected, boolean hasFocus) {
        super.customizeStyledLabel(jList, object, index, selected, hasFocus);
        AutoCompletionItem item = (AutoCompletionItem) object;
        setText(item.getDisplayName());
        // Runs after setText, so an item that restyles the label has the final say over its text.
        item.style(this);
    }
}
