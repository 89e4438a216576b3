// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.axis.NumericAxis (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.axis;

import com.jidesoft.range.NumericRange;

import java.text.DecimalFormat;

public class NumericAxis extends Axis {

    public NumericAxis() {
    }

    public NumericAxis(double min, double max) {
        super(new NumericRange(min, max));
    }

    /** A DecimalFormat pattern for the tick labels, such as "#.#'%'". */
    public void setNumberFormat(String pattern) {
        getTickCalculator().setNumberFormat(new DecimalFormat(pattern));
    }

    public void setRange(NumericRange range, boolean programmatic) {
        setRange(range, true, programmatic);
    }
}
