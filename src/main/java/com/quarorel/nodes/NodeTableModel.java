/*
 * Exposes the children of one Node as table rows, with column names, column count and cell values
 * all taken from a Glazed Lists TableFormat applied to each child. An inner handler turns child
 * additions and removals into row insert and delete events, attaching itself to new children and
 * detaching from removed ones. Any property change of a child repaints that child's row.
 */
package com.quarorel.nodes;

import ca.odell.glazedlists.gui.TableFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.AbstractTableModel;

public class NodeTableModel extends AbstractTableModel {
    private Node root;
    private TableFormat<Leaf> format;
    private NodeHandler listener;

    public NodeTableModel(Node root, TableFormat<Leaf> format) {
        this.root = root;
        this.format = format;
        this.listener = new NodeHandler();

        root.addNodeListener(listener);
        // Existing children are watched here because leafsAdded only covers children added later.
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChild(i).addPropertyChangeListener(listener);
        }
    }

    public int getRowCount() {
        return root.getChildCount();
    }

    @Override
    public String getColumnName(int column) {
        return format.getColumnName(column);
    }

    public int getColumnCount() {
        return format.getColumnCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return format.getColumnValue(root.getChild(rowIndex), columnIndex);
    }

    private class NodeHandler implements NodeListener, PropertyChangeListener {

        public void leafsAdded(NodeEvent e) {
            int[] interval = NodeUtils.getInterval(e.getIndices());
            for (Leaf leaf : e.getLeafs()) {
                leaf.addPropertyChangeListener(listener);
            }
            fireTableRowsInserted(interval[0], interval[1]);
        }

        public void leafsRemoved(NodeEvent e) {
            int[] interval = NodeUtils.getInterval(e.getIndices());
            for (Leaf leaf : e.getLeafs()) {
                leaf.removePropertyChangeListener(listener);
            }
            fireTableRowsDeleted(interval[0], interval[1]);
        }

        public void nodeStructureChanged(NodeEvent e) {
            fireTableDataChanged();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // Unlike NodeListModel, every property name triggers an update, including parent and
            // action changes.
            int index = root.indexOf((Leaf) evt.getSource());
            fireTableRowsUpdated(index, index);
        }
    }
}
