package com.quarorel.util;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list kept in the order of a comparator over a backing list: {@link #add(Object)} inserts
 * each element at its sorted place, after elements that compare equal.
 */
public class SortedList extends AbstractList {
    private final List list;
    private final Comparator comparator;

    public SortedList(List list, Comparator comparator) {
        this.list = list;
        this.comparator = comparator;
        Collections.sort(list, comparator);
    }

    public boolean add(Object o) {
        int low = 0;
        int high = list.size();
        while (low < high) {
            int middle = (low + high) >>> 1;
            if (comparator.compare(list.get(middle), o) <= 0) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        list.add(low, o);
        modCount++;
        return true;
    }

    public Object get(int index) {
        return list.get(index);
    }

    public Object remove(int index) {
        modCount++;
        return list.remove(index);
    }

    public void clear() {
        modCount++;
        list.clear();
    }

    public int size() {
        return list.size();
    }
}
