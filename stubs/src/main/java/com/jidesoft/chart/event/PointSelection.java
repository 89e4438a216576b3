// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.event.PointSelection (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.event;

import com.jidesoft.chart.model.Chartable;

/** A point of a model picked on a chart, with its index in the model. */
public class PointSelection {
    private Chartable selected;
    private int index = -1;

    public PointSelection() {
    }

    public PointSelection(Chartable selected, int index) {
        this.selected = selected;
        this.index = index;
    }

    public Chartable getSelected() {
        return selected;
    }

    public void setSelected(Chartable selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
