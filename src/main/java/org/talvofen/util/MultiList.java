/*
 * Presents several lists as one list without copying them. get walks the child lists in the order
 * they were added, and size sums their sizes, so changes to a child show through at once.
 */
package org.talvofen.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * simple implementation of a list to add several list into it
 * 
 */
public class MultiList extends AbstractList
{
    private List<List> lists = new ArrayList<List>();
    
    public MultiList()
    {  
    }
    
    public MultiList(List... children)
    {
        this();
        for(List list : children)
            addList(list);
    }

    public void addList(List list)
    {
        lists.add(list);
    }
    
    public void removeList(List list)
    {
        lists.remove(list);
    }
    
    @Override
    public void clear()
    {
        // Removes only the child lists from this view; their contents stay as they are.
        lists.clear();
    }

    @Override
    public Object get(int index)
    {
        List list = null;
        int size = 0;
        for (int i = 0; i < lists.size(); i++)
        {
            list = lists.get(i);
            // size counts the elements in earlier lists; with two children of two elements each,
            // index 3 skips the first list (size becomes 2) and returns element 1 of the second.
            if (size <= index && index < list.size() + size)
            {
                return list.get(index - size);
            }
            size += list.size();
        }

        // An index outside 0..size()-1 returns null rather than throwing.
        return null;
    }

    @Override
    public int size()
    {
        int size = 0;
        for(int i = 0; i < lists.size(); i++)
            size += lists.get(i).size();
        return size;
    }
    
    /**
     * Prints Test 1 through Test 4, the last two coming from list2.
     */
    public static void main(String[] args)
    {
        MultiList multi = new MultiList();
        List list1 = new ArrayList();
        list1.add("Test 1");
        list1.add("Test 2");
        
        multi.addList(list1);
        
        List list2 = new ArrayList();
        list2.add("Test 3");
        list2.add("Test 4");
        
        multi.addList(list2);
        System.out.println(multi.get(0));
        System.out.println(multi.get(1));
        System.out.println(multi.get(2));
        System.out.println(multi.get(3));
    }
}
