// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.axis.DefaultNumericTickCalculator (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.axis;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/** Ticks at round steps (1, 2 or 5 times a power of ten) giving about the asked count. */
public class DefaultNumericTickCalculator {
    private NumberFormat numberFormat = new DecimalFormat("#,##0.##");

    public void setNumberFormat(NumberFormat format) {
        this.numberFormat = format;
    }

    public double[] calculateTicks(double min, double max, int count) {
        if (!(max > min) || Double.isInfinite(max - min)) {
            return new double[] {min};
        }
        double raw = (max - min) / Math.max(1, count);
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = power * (raw / power <= 1 ? 1 : raw / power <= 2 ? 2 : raw / power <= 5 ? 5 : 10);
        List<Double> ticks = new ArrayList<>();
        for (double t = Math.ceil(min / step) * step; t <= max + step * 1e-9; t += step) {
            ticks.add(Math.abs(t) < step * 1e-9 ? 0 : t);
        }
        double[] result = new double[ticks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ticks.get(i);
        }
        return result;
    }

    public String format(double value) {
        return numberFormat.format(value);
    }
}
