// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.style.ChartStyle (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/** How a series is drawn: line colour, width or stroke, and whether lines and points show. */
public class ChartStyle {
    private Color lineColor = Color.blue;
    private int lineWidth = 1;
    private Stroke lineStroke;
    private boolean linesVisible = true;
    private boolean pointsVisible;

    public ChartStyle() {
    }

    public ChartStyle(Color color, boolean pointsVisible, boolean linesVisible) {
        this.lineColor = color;
        this.pointsVisible = pointsVisible;
        this.linesVisible = linesVisible;
    }

    /** Shows neither lines nor points. */
    public ChartStyle withNothing() {
        linesVisible = false;
        pointsVisible = false;
        return this;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        this.lineStroke = null;
    }

    /** The stroke set, or a plain one of the line width. */
    public Stroke getLineStroke() {
        return lineStroke != null ? lineStroke : new BasicStroke(lineWidth);
    }

    public void setLineStroke(Stroke stroke) {
        this.lineStroke = stroke;
    }

    public boolean isLinesVisible() {
        return linesVisible;
    }

    public void setLinesVisible(boolean visible) {
        this.linesVisible = visible;
    }

    public boolean isPointsVisible() {
        return pointsVisible;
    }

    public void setPointsVisible(boolean visible) {
        this.pointsVisible = visible;
    }
}
