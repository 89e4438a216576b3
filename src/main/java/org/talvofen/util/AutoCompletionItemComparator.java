package org.talvofen.util;

import java.util.Comparator;

/**
 * A very simple comparator which compares two AutoCompletionItems using its code
 * as comparable part.
 */
public class AutoCompletionItemComparator implements Comparator {
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        AutoCompletionItem i1 = (AutoCompletionItem) o1;
        AutoCompletionItem i2 = (AutoCompletionItem) o2;

        // Items are ordered by code alone, so two items with the same code and different labels
        // compare as equal.
        return i1.getCode().compareTo(i2.getCode());
    }
}
