// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.Drawable (not served):
// something drawn on the plot area of a chart, such as a line marker.
package com.jidesoft.chart;

import java.awt.Graphics2D;

public interface Drawable {
    void draw(Graphics2D g);
}
