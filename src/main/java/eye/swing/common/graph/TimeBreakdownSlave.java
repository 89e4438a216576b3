/*
 * Turns column 1 of a time chart's source into one change per calendar year and shows the result
 * as bars in its own dock. byYear groups consecutive rows by year. createChart wraps that table in
 * a chart model whose line color matches the view chart's first model. display brings the dock
 * forward. A year that appears again after a different year starts a new group.
 */
package eye.swing.common.graph;

import com.jidesoft.chart.style.ChartStyle;

import eye.client.yaml.TimeTableModel;
import eye.swing.S;
import eye.swing.common.DataSlave;
import eye.transfer.EyeTable;
import eye.transfer.EyeTableModel;
import eye.vodel.common.graph.TimeChartVodel;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The first column of a time chart by year: the change from the first to the last value of each
 * year (points for scaled columns, which are percents already), as bars.
 */
public class TimeBreakdownSlave extends DataSlave<TimeChartVodel> {
    private final TimeChartView view;

    public TimeBreakdownSlave(TimeChartView view, String title) {
        this.view = view;
        vodel = view.getVodel();
        setLayout(new BorderLayout());
        add(createChart(false), BorderLayout.CENTER);
        addDock(view.getDock().getKey() + " by time", title);
    }

    /** A table of year (as the middle of the year, ms) and change, from column 1 of the source. */
    public EyeTableModel byYear() {
        TimeTableModel source = vodel.getSource();
        EyeTable table = new EyeTable(Arrays.asList("year", "change"));
        Calendar c = Calendar.getInstance();
        int year = Integer.MIN_VALUE;
        Double first = null;
        Double last = null;
        // The loop runs one step past the last row with a sentinel year, so the final year's group
        // is also written out.
        for (int row = 0; row <= source.getRowCount(); row++) {
            int y = Integer.MAX_VALUE;
            Object v = null;
            if (row < source.getRowCount()) {
                c.setTimeInMillis((Long) source.getValueAt(row, 0));
                y = c.get(Calendar.YEAR);
                v = source.getValueAt(row, 1);
            }
            if (y != year) {
                // A year with no numeric value leaves first null, so it adds no row.
                if (first != null && last != null) {
                    c.clear();
                    c.set(year, Calendar.JULY, 1);
                    // Scaled columns already hold percents, so their points are subtracted.
                    // Otherwise the change is relative to the first value's size: 50 to 60 gives
                    // 20, and −50 to −40 also gives 20.
                    double change = source.isScaled(1) ? last - first : (last - first) / Math.abs(first) * 100;
                    table.addRow(new Object[] {c.getTimeInMillis(), change});
                }
                year = y;
                first = null;
            }
            if (v instanceof Number) {
                last = ((Number) v).doubleValue();
                if (first == null) {
                    first = last;
                }
            }
        }
        return new EyeTableModel(table);
    }

    public TimeBarChart createChart(boolean small) {
        TimeBarChart chart = new TimeBarChart();
        EyeTableModel years = byYear();
        TimeChartModel model = new TimeChartModel("change", "Change by year", null);
        model.setDelegate(years);
        chart.xAxis.getTickCalculator().setNumberFormat(TimeChart.DATE_TICKS);
        ChartStyle style = new ChartStyle(view.chart == null ? java.awt.Color.gray
                : view.chart.getStyle(view.chart.getModel(0)).getLineColor(), true, false);
        chart.addModel(model, style);
        double[] r = chart.getEffectiveRange(chart.getYAxis());
        // Widens the y axis to include zero, so every bar's base is in view.
        chart.getYAxis().setRange(Math.min(0, r[0]), Math.max(0, r[1]));
        return chart;
    }

    public void display() {
        S.docker.showFrame(dock);
    }
}
