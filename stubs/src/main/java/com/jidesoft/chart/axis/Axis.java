// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.axis.Axis (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.axis;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Font;

/**
 * A numeric axis: its range, an optional transform (such as a log scale), ticks, colours, label
 * and placement. Without a range set, the chart ranges it to its models.
 */
public class Axis {
    private Range<?> range;
    private AxisTransform transform;
    private AxisPlacement placement = AxisPlacement.LEADING;
    private boolean visible = true;
    private Font tickFont;
    private DefaultNumericTickCalculator tickCalculator = new DefaultNumericTickCalculator();
    private Color axisColor = Color.darkGray;
    private Color tickLabelColor = Color.darkGray;
    private AutoPositionedLabel label;
    private int tickLabelRotation;

    public Axis() {
    }

    public Axis(Range<?> range) {
        this.range = range;
    }

    public Range<?> getRange() {
        return range;
    }

    public void setRange(Range<?> range) {
        setRange(range, true, true);
    }

    /**
     * This stub ignores updateOthers and programmatic and only stores the range, so no listener
     * hears of the change, whereas JIDE's axis tells its listeners when its range changes.
     */
    public void setRange(Range<?> range, boolean updateOthers, boolean programmatic) {
        this.range = range;
    }

    public void setRange(double min, double max) {
        setRange(new NumericRange(min, max), true, true);
    }

    public double minimum() {
        return range == null ? 0 : range.minimum();
    }

    public double maximum() {
        return range == null ? 1 : range.maximum();
    }

    public AxisTransform getAxisTransform() {
        return transform;
    }

    public void setAxisTransform(AxisTransform transform) {
        this.transform = transform;
    }

    /** The value on the drawn scale: transformed when there is a transform. */
    public double toScale(double value) {
        return transform == null ? value : transform.transform(value);
    }

    public double fromScale(double position) {
        return transform == null ? position : transform.inverse(position);
    }

    public AxisPlacement getPlacement() {
        return placement;
    }

    public void setPlacement(AxisPlacement placement) {
        this.placement = placement;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Font getTickFont() {
        return tickFont;
    }

    public void setTickFont(Font tickFont) {
        this.tickFont = tickFont;
    }

    public DefaultNumericTickCalculator getTickCalculator() {
        return tickCalculator;
    }

    public Color getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(Color axisColor) {
        this.axisColor = axisColor;
    }

    public Color getTickLabelColor() {
        return tickLabelColor;
    }

    public void setTickLabelColor(Color tickLabelColor) {
        this.tickLabelColor = tickLabelColor;
    }

    public AutoPositionedLabel getLabel() {
        return label;
    }

    public void setLabel(AutoPositionedLabel label) {
        this.label = label;
    }

    public void setTickLabelRotation(int degrees) {
        this.tickLabelRotation = degrees;
    }
}
