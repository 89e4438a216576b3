// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.model.ChartModel (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.model;

/** The points of one series. */
public interface ChartModel {
    String getName();

    int getPointCount();

    Chartable getPoint(int index);
}
