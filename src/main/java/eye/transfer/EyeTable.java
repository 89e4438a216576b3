package eye.transfer;

import java.util.ArrayList;
import java.util.List;

/** A table of named columns and rows of values, with a flag for each column. */
public class EyeTable {
    private final List<String> columnNames;
    private final List<Object[]> rows = new ArrayList<>();
    private final boolean[] scaled;

    public EyeTable(List<String> columnNames) {
        this.columnNames = new ArrayList<>(columnNames);
        this.scaled = new boolean[columnNames.size()];
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    public int findColumn(String name) {
        return columnNames.indexOf(name);
    }

    public void addRow(Object[] row) {
        rows.add(row);
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int col) {
        Object[] r = rows.get(row);
        return col < r.length ? r[col] : null;
    }

    /** The description of the column: its name. */
    public String getColumnDescription(String name) {
        return name;
    }

    /** A scaled column holds the percent change since the first row. */
    public boolean isScaled(int col) {
        return col >= 0 && col < scaled.length && scaled[col];
    }

    public void setScaled(int col, boolean value) {
        scaled[col] = value;
    }
}
