// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.axis.AxisTransform (not served):
// the mapping of an axis, such as a log scale.
package com.jidesoft.chart.axis;

/** Maps values to the scale drawn on the axis and back. */
public interface AxisTransform {
    double transform(double value);

    double inverse(double position);
}
