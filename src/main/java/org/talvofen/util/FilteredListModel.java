/*
 * Shows, as a Swing list model, the subset of a base list that a ListModelFilterer accepts for the
 * current filter string. setFilter rebuilds that subset from the whole base list, while addFilter
 * appends text and only drops items from the current subset. Each change fires a contents-changed
 * event so attached lists repaint.
 */
package org.talvofen.util;

import com.quarorel.util.SortedList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public class FilteredListModel extends AbstractListModel
{
    /**
     * Accepted items, held in a SortedList with AutoCompletionItemComparator; empty until a filter
     * is applied.
     */
    private List filteredList;

    private String filter;

    private List baseList;

    private ListModelFilterer filterer;

    public FilteredListModel(ListModelFilterer filterer, List baseList)
    {
        super();
        this.filterer = filterer;
        this.baseList = baseList;
        filteredList = new SortedList(new ArrayList(baseList.size()),
                new AutoCompletionItemComparator());
    }

    public String getFilter()
    {
        return filter;
    }

    public void setFilter(String filter)
    {
        this.filter = filter;
        reFilter();
    }

    /**
     * Loops from the end so that removing index i never shifts an item that has not been checked
     * yet.
     */
    public void addFilter(String addedFilter)
    {
        filter = filter + addedFilter;
        Object o;
        for (int i = filteredList.size() - 1; i >= 0; i--)
        {
            o = filteredList.get(i);
            if (!filterer.isValidItem(filter, o))
                filteredList.remove(i);
        }
        super.fireContentsChanged(this, 0, filteredList.size());
    }

    public void reFilter()
    {
        filteredList.clear();
        Object o;
        int size = baseList.size();
        for (int i = 0; i < size; i++)
        {
            o = baseList.get(i);
            if (filterer.isValidItem(filter, o))
                filteredList.add(o);
        }
        super.fireContentsChanged(this, 0, filteredList.size());
    }

    public int getSize()
    {
        return filteredList.size();
    }

    public Object getElementAt(int index)
    {
        return filteredList.get(index);
    }
}
