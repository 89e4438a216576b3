/*
 * Presents two columns of a table model as a chart series and can hide outliers. Points are built
 * lazily: each setter that changes the table, a column or a highlight clears the cached list, and
 * the next getPointCount or getPoint rebuilds it through update. A highlight is found through the
 * table's absolute index of the row, so it follows that row when the table shows a different
 * window. Non-numeric y values become NaN points and take no part in the outlier count.
 */
package eye.swing.common.graph;

import com.jidesoft.chart.model.AnnotatedChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Highlight;

import eye.transfer.EyeTableModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One column of a table as a chart series: x from the x column, y from the y column. Highlights
 * are kept by the absolute row, so they survive a new window on the table. Each step of
 * discardOutliers hides 1% of the points farthest from the median (one point when there are 100 or
 * fewer), marking them with the NAN highlight.
 */
public class EyeTableToChartAdapter implements AnnotatedChartModel {
    private final String name;
    private EyeTableModel delegate;
    private int xColumn;
    private int yColumn = 1;
    /**
     * Number of outlier steps. Changing it does not clear the cached points, so it takes effect
     * only at the next update.
     */
    public int discardOutliers;
    private final Map<Integer, Highlight> highlights = new HashMap<>();
    private List<ChartPoint> points;

    public EyeTableToChartAdapter(String name, EyeTableModel delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    public EyeTableModel getDelegate() {
        return delegate;
    }

    public void setDelegate(EyeTableModel delegate) {
        this.delegate = delegate;
        points = null;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getXColumn() {
        return xColumn;
    }

    public void setXColumn(int xColumn) {
        this.xColumn = xColumn;
        points = null;
    }

    public int getYColumn() {
        return yColumn;
    }

    public void setYColumn(int yColumn) {
        this.yColumn = yColumn;
        points = null;
    }

    public void addHighlight(int absoluteIndex, Highlight highlight) {
        highlights.put(absoluteIndex, highlight);
        points = null;
    }

    public void removeHighlight(int absoluteIndex) {
        highlights.remove(absoluteIndex);
        points = null;
    }

    /** Reads the points again from the table. */
    public void update() {
        List<ChartPoint> list = new ArrayList<>();
        List<ChartPoint> valued = new ArrayList<>();
        for (int row = 0; row < delegate.getRowCount(); row++) {
            Object x = delegate.getValueAt(row, xColumn);
            Object y = delegate.getValueAt(row, yColumn);
            // The x value must be a Number, or the cast fails.
            ChartPoint p = new ChartPoint(((Number) x).doubleValue(),
                    y instanceof Number ? ((Number) y).doubleValue() : Double.NaN);
            p.setHighlight(highlights.get(delegate.getAbsoluteIndex(row)));
            list.add(p);
            if (y instanceof Number) {
                valued.add(p);
            }
        }
        if (discardOutliers > 0 && valued.size() > 2) {
            List<ChartPoint> sorted = new ArrayList<>(valued);
            sorted.sort(Comparator.comparingDouble(p -> p.getY().position()));
            // Takes the upper median: for the y values 1, 2, 3, 9 the index 4/2 = 2 gives 3.
            double median = sorted.get(sorted.size() / 2).getY().position();
            sorted.sort(Comparator.comparingDouble(p -> -Math.abs(p.getY().position() - median)));
            // The count of distinct y values sets the step size. With 250 valued points and more
            // than 100 distinct values, each step drops 250/100 = 2 points. With 100 or fewer
            // distinct values, each step drops 1.
            long unique = valued.stream().mapToDouble(p -> p.getY().position()).distinct().count();
            int perStep = unique > 100 ? Math.max(1, valued.size() / 100) : 1;
            // At least two points always remain: 3 points with 5 steps drop only min(1, 5) = 1.
            int drop = Math.min(sorted.size() - 2, perStep * discardOutliers);
            // Outliers keep their place in the list. They only receive the NAN highlight, which
            // replaces any highlight set for their row.
            for (int i = 0; i < drop; i++) {
                sorted.get(i).setHighlight(XYChart.NAN);
            }
        }
        points = list;
    }

    @Override
    public int getPointCount() {
        // With no table the series is empty and no points are built.
        if (delegate == null) {
            return 0;
        }
        if (points == null) {
            update();
        }
        return points.size();
    }

    @Override
    public Chartable getPoint(int index) {
        if (points == null) {
            update();
        }
        return points.get(index);
    }
}
