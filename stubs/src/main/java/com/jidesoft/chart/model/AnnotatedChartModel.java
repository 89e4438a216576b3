// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.model.AnnotatedChartModel (not served):
// a series whose points may carry highlights.
package com.jidesoft.chart.model;

public interface AnnotatedChartModel extends ChartModel {
}
