// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.LegendItem (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart;

import com.jidesoft.chart.model.ChartModel;

/** One entry of a legend: a model of a chart, or a text of its own. */
public class LegendItem {
    private final ChartModel model;
    private String label;

    public LegendItem(String label) {
        this(null, null);
        this.label = label;
    }

    public LegendItem(ChartModel model, Chart chart) {
        this.model = model;
        this.label = model == null ? null : model.getName();
    }

    public ChartModel getModel() {
        return model;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
