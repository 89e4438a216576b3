package eye.swing.common.graph;

import com.jidesoft.chart.axis.AxisTransform;

/**
 * The log scale of percent-change values: a value v% is drawn at log10(1 + v/100), so 0% and
 * 900% (ten times) are one decade apart. Losses of 100% or more are drawn at the bottom.
 */
public class LogTransform implements AxisTransform {
    private static final double FLOOR = 1e-4;

    @Override
    public double transform(double percent) {
        return Math.log10(Math.max(FLOOR, 1 + percent / 100));
    }

    @Override
    public double inverse(double position) {
        return (Math.pow(10, position) - 1) * 100;
    }
}
