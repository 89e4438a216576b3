/*
 * Draws each point of its models as a vertical bar from the zero line to the point's value, with
 * negative values in red.
 */
package eye.swing.common.graph;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.NumericAxis;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Point2D;

/** A bar chart: each point is a bar from zero to its value. */
public class TimeBarChart extends EyeChart {
    public final Axis xAxis = new NumericAxis();

    public TimeBarChart() {
        setXAxis(xAxis);
        setPointRenderer((Graphics g, Chart chart, ChartModel m, Chartable p, boolean s, boolean r, boolean f, int x, int y) -> {
            // The pixel of y = 0 at the point's x is the bar's other end, so bars for negative
            // values extend downward.
            Point zero = calculatePixelPoint(new Point2D.Double(p.getX().position(), 0), getAxisOf(m));
            ChartStyle style = getStyle(m);
            // Each bar is half the width per point and at least 3 pixels wide: 10 points on 600
            // pixels give 30-pixel bars.
            int width = Math.max(3, getChartWidth() / Math.max(1, 2 * m.getPointCount()));
            g.setColor(p.getY().position() < 0 ? new Color(0xD62728) : style.getLineColor());
            g.fillRect(x - width / 2, Math.min(y, zero.y), width, Math.abs(zero.y - y));
            return null;
        });
    }

    @Override
    public void createPopupContent() {
    }
}
