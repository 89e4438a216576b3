// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.LineMarker (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/** A line across the plot at a value: horizontal at a y value, vertical at an x value. */
public class LineMarker implements Drawable {
    private final Chart chart;
    private final Orientation orientation;
    private final double value;
    private final Color color;

    public LineMarker(Chart chart, Orientation orientation, double value, Color color) {
        this.chart = chart;
        this.orientation = orientation;
        this.value = value;
        this.color = color;
    }

    @Override
    public void draw(Graphics2D g) {
        Rectangle plot = chart.getPlotArea();
        g.setColor(color);
        if (orientation == Orientation.horizontal) {
            Point p = chart.calculatePixelPoint(new Point2D.Double(chart.getXAxis().minimum(), value),
                    chart.getYAxis());
            if (p.y >= plot.y && p.y <= plot.y + plot.height) {
                g.drawLine(plot.x, p.y, plot.x + plot.width, p.y);
            }
        } else {
            Point p = chart.calculatePixelPoint(new Point2D.Double(value, 0), chart.getYAxis());
            if (p.x >= plot.x && p.x <= plot.x + plot.width) {
                g.drawLine(p.x, plot.y, p.x, plot.y + plot.height);
            }
        }
    }
}
