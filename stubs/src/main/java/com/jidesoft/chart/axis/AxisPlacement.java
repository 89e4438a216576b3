// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.axis.AxisPlacement (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.axis;

/** Where an axis is drawn: LEADING is left of (or under) the plot, TRAILING right of it. */
public enum AxisPlacement {
    LEADING, TRAILING
}
