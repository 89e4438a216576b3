package org.talvofen.util;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model showing the elements of a list. After the list is replaced with setList, the
 * listeners are told that the contents changed.
 */
public class ListModelWrapper extends AbstractListModel {

    private List list;

    public ListModelWrapper(List list) {
        this.list = list;
    }

    public void setList(List list) {
        int oldSize = getSize();
        this.list = list;
        fireContentsChanged(this, 0, Math.max(oldSize, getSize()) - 1);
    }

    public int getSize() {
        return list == null ? 0 : list.size();
    }

    public Object getElementAt(int index) {
        return list.get(index);
    }
}
