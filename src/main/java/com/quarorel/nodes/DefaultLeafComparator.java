/*
 * Orders leaves by display name, putting null names first and comparing the rest with
 * Strings.compareNatural; getInstance hands out one shared instance.
 */
package com.quarorel.nodes;

import com.eekboom.utils.Strings;

import java.util.Comparator;

public class DefaultLeafComparator implements Comparator<Leaf> {
    private static DefaultLeafComparator instance = null;

    public int compare(Leaf o1, Leaf o2) {
        String name1 = o1.getDisplayName();
        String name2 = o2.getDisplayName();
        if (name1 == null) {
            // Example: null against "b" gives -1 and two nulls give 0, so leaves without a display
            // name sort ahead of all named ones.
            return name2 == null ? 0 : -1;
        }
        if (name2 == null) {
            return 1;
        }
        return Strings.compareNatural(name1, name2);
    }

    public static DefaultLeafComparator getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new DefaultLeafComparator();
        }

        return instance;
    }

    private DefaultLeafComparator() {
    }

}
