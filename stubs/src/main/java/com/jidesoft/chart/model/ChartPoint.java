// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.model.ChartPoint (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

/** A point that may carry a highlight. */
public class ChartPoint implements Chartable {
    private final Positionable x;
    private final Positionable y;
    private Highlight highlight;

    public ChartPoint(double x, double y) {
        this(new RealPosition(x), new RealPosition(y));
    }

    public ChartPoint(Positionable x, Positionable y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Positionable getX() {
        return x;
    }

    @Override
    public Positionable getY() {
        return y;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }
}
