package eye.transfer;

import javax.swing.table.AbstractTableModel;

/**
 * A Swing table model over an EyeTable. The model may show a window of the table's rows:
 * relative indices are rows of the window, absolute ones rows of the table.
 */
public class EyeTableModel extends AbstractTableModel {
    protected EyeTable table;
    protected int offset;
    protected int count = -1;

    public EyeTableModel(EyeTable table) {
        this.table = table;
    }

    public EyeTable getTable() {
        return table;
    }

    public void setTable(EyeTable table) {
        this.table = table;
        offset = 0;
        count = -1;
        fireTableStructureChanged();
    }

    /** Shows count rows from the table row start; a negative count shows the rest. */
    public void setWindow(int start, int count) {
        this.offset = start;
        this.count = count;
        fireTableDataChanged();
    }

    public int getRelativeIndex(int absolute) {
        return absolute - offset;
    }

    public int getAbsoluteIndex(int relative) {
        return relative + offset;
    }

    public boolean isScaled(int col) {
        return table.isScaled(col);
    }

    @Override
    public int getRowCount() {
        if (table == null) {
            return 0;
        }
        int rest = table.getRowCount() - offset;
        return count < 0 ? rest : Math.min(count, rest);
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
        return table.getValueAt(row + offset, col);
    }
}
