package eye.client.yaml;

import com.jidesoft.chart.util.Pair;

import eye.transfer.EyeTable;
import eye.transfer.EyeTableModel;

import java.util.Date;

/**
 * A time table: column 0 ("date") holds the dates as Long milliseconds, the other columns
 * numbers. A column is primary when its values are of the size of the first value column, so it
 * can share the main y axis.
 */
public class TimeTableModel extends EyeTableModel {
    /** The table as loaded for the requested dates; null until data has come. */
    public EyeTable adjustedSource;

    public TimeTableModel(EyeTable table) {
        super(table);
        adjustedSource = table;
    }

    public String getColumnLabel(int col) {
        return table.getColumnDescription(getColumnName(col));
    }

    public boolean isPrimary(int col) {
        if (col <= 1 || isScaled(col)) {
            return true;
        }
        Pair<Double, Double> first = getRange(1);
        Pair<Double, Double> mine = getRange(col);
        if (first == null || mine == null) {
            return true;
        }
        double a = Math.max(Math.abs(first.getFirst()), Math.abs(first.getSecond()));
        double b = Math.max(Math.abs(mine.getFirst()), Math.abs(mine.getSecond()));
        return b <= a * 10 && a <= b * 10;
    }

    /** The lowest and highest number of the column in the shown rows; null when none. */
    public Pair<Double, Double> getRange(int col) {
        Double min = null;
        Double max = null;
        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, col);
            if (v instanceof Number && !Double.isNaN(((Number) v).doubleValue())) {
                double d = ((Number) v).doubleValue();
                min = min == null ? d : Math.min(min, d);
                max = max == null ? d : Math.max(max, d);
            }
        }
        return min == null ? null : new Pair<>(min, max);
    }

    public Pair<Double, Double> getRange(String col) {
        int c = findColumn(col);
        return c < 0 ? null : getRange(c);
    }

    public Date getFirstDate() {
        return getRowCount() == 0 ? null : new Date((Long) getValueAt(0, 0));
    }

    public Date getLastDate() {
        return getRowCount() == 0 ? null : new Date((Long) getValueAt(getRowCount() - 1, 0));
    }

    public Object getValueAt(int row, String col) {
        return getValueAt(row, findColumn(col));
    }

    /** The rows of the whole table. */
    public int getDataRowCount() {
        return table == null ? 0 : table.getRowCount();
    }
}
