// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.model.Chartable (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

/** A point with an x and a y position. */
public interface Chartable {
    Positionable getX();

    Positionable getY();
}
