package eye.transfer;

import javax.swing.table.AbstractTableModel;

/**
 * A Swing table model over an EyeTable. It shows all rows of the table, so relative (model)
 * and absolute (table) row indices are the same.
 */
public class EyeTableModel extends AbstractTableModel {
    protected EyeTable table;

    public EyeTableModel(EyeTable table) {
        this.table = table;
    }

    public EyeTable getTable() {
        return table;
    }

    public int getRelativeIndex(int absolute) {
        return absolute;
    }

    public int getAbsoluteIndex(int relative) {
        return relative;
    }

    public boolean isScaled(int col) {
        return table.isScaled(col);
    }

    @Override
    public int getRowCount() {
        return table == null ? 0 : table.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return table == null ? 0 : table.getColumnCount();
    }

    @Override
    public String getColumnName(int col) {
        return table.getColumnNames().get(col);
    }

    @Override
    public int findColumn(String name) {
        return table.findColumn(name);
    }

    @Override
    public Object getValueAt(int row, int col) {
        return table.getValueAt(row, col);
    }
}
