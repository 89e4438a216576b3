// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.render.PointRenderer (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;

import java.awt.Graphics;
import java.awt.Shape;

/** Draws a point of a model at pixel x, y; returns its hit shape or null. */
public interface PointRenderer {
    Shape renderPoint(Graphics g, Chart chart, ChartModel model, Chartable point, boolean isSelected,
                      boolean hasRollover, boolean hasFocus, int x, int y);
}
