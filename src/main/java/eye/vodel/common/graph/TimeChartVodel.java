package eye.vodel.common.graph;

import com.jidesoft.chart.util.Pair;

import eye.client.yaml.TimeTableModel;
import eye.page.stock.EditorPage;
import eye.transfer.EyeData;
import eye.vodel.FieldVodel;
import eye.vodel.Vodel;
import eye.vodel.page.Env;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A time chart of the value columns of a time table, over a date range the user can set. */
public class TimeChartVodel extends Vodel {
    private final String label;
    private TimeTableModel source;
    private int[] columns;
    /** Indicator lines shown in the legend beside the columns. */
    public final List<Object> indicators = new ArrayList<>();
    /** The choices behind the Best (0) and Worst (1) lines of a stock pick. */
    public final List<EyeData> choices = new ArrayList<>();
    public final DateRange range = new DateRange();
    public boolean allowDataFetch;
    private double minY;
    private double maxY;

    public TimeChartVodel(String label, TimeTableModel source) {
        this.label = label;
        add(range);
        setSource(source);
    }

    public void setSource(TimeTableModel source) {
        this.source = source;
        columns = new int[source == null ? 0 : Math.max(0, source.getColumnCount() - 1)];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = i + 1;
        }
        updateRange();
    }

    public TimeTableModel getSource() {
        return source;
    }

    /** The plotted columns: all but the date column. */
    public int[] getColumns() {
        return columns;
    }

    public int getRowCount() {
        return source == null ? 0 : source.getRowCount();
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** Applies the choices of the Best (0) or Worst (1) line to the page's strategy. */
    public void applyChoices(int index) {
        ((EditorPage) Env.getPage()).strategy.applyChoices(choices.get(index));
    }

    /**
     * The lowest and highest value of the plotted primary columns (those of the main y axis); the
     * whole dates when none are set.
     */
    public void updateRange() {
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
        for (int col : columns) {
            Pair<Double, Double> r = source.isPrimary(col) ? source.getRange(col) : null;
            if (r != null) {
                minY = Math.min(minY, r.getFirst());
                maxY = Math.max(maxY, r.getSecond());
            }
        }
        if (minY > maxY) {
            minY = 0;
            maxY = 1;
        }
        if (range.getValue() == null && source != null && source.getRowCount() > 0) {
            range.setValue(new Pair<>(source.getFirstDate(), source.getLastDate()), false);
        }
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    /** The dates shown. */
    public class DateRange extends FieldVodel<Pair<Date, Date>> {

        /**
         * Whether the dates asked for go beyond the loaded data and may be fetched; false when
         * the data covers them.
         */
        public boolean updateDataRange(boolean allowFetch) {
            Pair<Date, Date> want = getValue();
            if (want == null || source == null || source.getDataRowCount() == 0) {
                return false;
            }
            boolean covered = !want.getFirst().before(source.getFirstDate())
                    && !want.getSecond().after(source.getLastDate());
            return !covered && allowFetch;
        }
    }
}
