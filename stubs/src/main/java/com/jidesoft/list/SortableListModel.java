/*
 * Stand-in for the commercial JIDE class com.jidesoft.list.SortableListModel (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A sorted view of another list model. The order is the comparator's (natural order when there is
 * none): ascending for sort order 0 (the default) and 1, descending for 2. When the source
 * changes, the view re-sorts if auto resort is on, else it shows the source order until sort is
 * called.
 */
public class SortableListModel extends AbstractListModel implements ListDataListener {
    private static final int SORT_DESCENDING = 2;

    private final ListModel source;
    private Comparator comparator;
    private int sortOrder;
    private boolean autoResort;
    private List<Integer> indexes = new ArrayList<Integer>();

    public SortableListModel(ListModel source) {
        this.source = source;
        source.addListDataListener(this);
        unsort();
    }

    public int getSize() {
        return indexes.size();
    }

    public Object getElementAt(int index) {
        return source.getElementAt(indexes.get(index));
    }

    public Comparator getComparator() {
        return comparator;
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
        sort(sortOrder);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        sort(sortOrder);
    }

    public void setAutoResort(boolean autoResort) {
        this.autoResort = autoResort;
    }

    /**
     * Sorts the view in the given order and tells the listeners.
     */
    @SuppressWarnings("unchecked")
    public void sort(int order) {
        sortOrder = order;
        List<Integer> sorted = new ArrayList<Integer>();
        for (int i = 0; i < source.getSize(); i++) {
            sorted.add(i);
        }
        final Comparator c = comparator != null ? comparator : Comparator.naturalOrder();
        Comparator<Integer> byElement = new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return c.compare(source.getElementAt(a), source.getElementAt(b));
            }
        };
        Collections.sort(sorted, order == SORT_DESCENDING ? byElement.reversed() : byElement);
        replace(sorted);
    }

    private void unsort() {
        List<Integer> plain = new ArrayList<Integer>();
        for (int i = 0; i < source.getSize(); i++) {
            plain.add(i);
        }
        replace(plain);
    }

    private void replace(List<Integer> newIndexes) {
        int oldSize = indexes.size();
        indexes = newIndexes;
        if (oldSize > newIndexes.size()) {
            fireIntervalRemoved(this, newIndexes.size(), oldSize - 1);
        } else if (oldSize < newIndexes.size()) {
            fireIntervalAdded(this, oldSize, newIndexes.size() - 1);
        }
        if (!newIndexes.isEmpty()) {
            fireContentsChanged(this, 0, newIndexes.size() - 1);
        }
    }

    private void sourceChanged() {
        if (autoResort) {
            sort(sortOrder);
        } else {
            unsort();
        }
    }

    public void intervalAdded(ListDataEvent e) {
        sourceChanged();
    }

    public void intervalRemoved(ListDataEvent e) {
        sourceChanged();
    }

    public void contentsChanged(ListDataEvent e) {
        sourceChanged();
    }
}
