/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.SortableTable (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table that sorts by a column when its header is clicked.
 */
public class SortableTable extends JTable {

    public SortableTable(TableModel model) {
        super(model);
        setAutoCreateRowSorter(true);
    }
}
