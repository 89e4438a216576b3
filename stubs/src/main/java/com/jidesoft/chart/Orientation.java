// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.Orientation (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart;

public enum Orientation {
    horizontal, vertical
}
