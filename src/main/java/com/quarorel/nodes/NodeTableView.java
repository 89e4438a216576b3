/*
 * Shows the manager's root children in a JIDE SortableTable inside a scroll pane, built on a
 * NodeTableModel made from that root and the given TableFormat.
 */
package com.quarorel.nodes;

import ca.odell.glazedlists.gui.TableFormat;

import com.jidesoft.grid.SortableTable;

import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

public class NodeTableView extends JScrollPane {
    private NodeViewManager manager;
    private SortableTable table;

    public NodeTableView(NodeViewManager manager, TableFormat<Leaf> format) {
        this.manager = manager;
        NodeTableModel model = new NodeTableModel(manager.getRoot(), format);
        table = createTable(model);
        setViewportView(table);
    }

    /**
     * Protected factory called from the constructor, so subclasses can supply their own table for
     * the same model.
     */
    protected SortableTable createTable(TableModel model) {
        return new SortableTable(model);
    }

}
