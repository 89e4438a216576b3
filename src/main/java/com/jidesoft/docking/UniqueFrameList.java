/*
 * An ArrayList whose add throws IllegalStateException instead of storing an element that contains
 * already finds.
 */
package com.jidesoft.docking;

import java.util.ArrayList;

/* package */ class UniqueFrameList extends ArrayList {
    public boolean add(Object o) {
        if (contains(o)) {
            throw new IllegalStateException("duplicate entry of: " + o);
        }
        return super.add(o);
    }
}
