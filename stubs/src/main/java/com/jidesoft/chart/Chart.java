// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.Chart (not served):
// a plain line chart written from the stock client's callers, not a charting library.
package com.jidesoft.chart;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.NumericAxis;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.event.PointSelection;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.render.PointRenderer;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel that draws line and point series against an x axis and one or more y axes. Each model
 * is drawn against the y axis it was added with; an axis without a range is ranged to its models.
 * The first y axis is on the left, the others where their placement says. Pixel mapping goes
 * through each axis' transform, so a log axis draws on a log scale.
 */
public class Chart extends JPanel {
    private static final int AXIS_WIDTH = 56;
    private static final int X_AXIS_HEIGHT = 28;
    private static final int GAP = 10;

    private final List<ChartModel> models = new ArrayList<>();
    private final Map<ChartModel, ChartStyle> styles = new HashMap<>();
    private final Map<ChartModel, Axis> modelAxes = new HashMap<>();
    private final List<Axis> yAxes = new ArrayList<>();
    private final List<Drawable> drawables = new ArrayList<>();
    private final Map<Highlight, ChartStyle> highlightStyles = new LinkedHashMap<>();
    private Axis xAxis = new NumericAxis();
    private PointRenderer pointRenderer;
    private Color panelBackground;
    private Font tickFont;
    private int axisLabelPadding = 4;
    private boolean autoRanging;

    public Chart() {
        yAxes.add(new NumericAxis());
        setBackground(Color.white);
        setPreferredSize(new Dimension(400, 300));
    }

    public Chart addModel(ChartModel model, Axis axis, ChartStyle style) {
        if (!models.contains(model)) {
            models.add(model);
        }
        styles.put(model, style);
        modelAxes.put(model, axis);
        addYAxis(axis);
        repaint();
        return this;
    }

    public Chart addModel(ChartModel model, ChartStyle style) {
        return addModel(model, getYAxis(), style);
    }

    public void removeModel(ChartModel model) {
        models.remove(model);
        repaint();
    }

    public ChartModel getModel() {
        return models.isEmpty() ? null : models.get(0);
    }

    public ChartModel getModel(int index) {
        return models.get(index);
    }

    public ChartModel getModel(String name) {
        for (ChartModel m : models) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /** A copy, so callers may remove models while going through it. */
    public List<ChartModel> getModels() {
        return new ArrayList<>(models);
    }

    public ChartStyle getStyle(ChartModel model) {
        return styles.get(model);
    }

    public Axis getAxisOf(ChartModel model) {
        Axis a = modelAxes.get(model);
        return a == null ? getYAxis() : a;
    }

    /** Redraws the chart after its models or styles changed. */
    public void update() {
        revalidate();
        repaint();
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public void setXAxis(Axis axis) {
        this.xAxis = axis;
    }

    public Axis getYAxis() {
        return yAxes.get(0);
    }

    public void setYAxis(Axis axis) {
        yAxes.set(0, axis);
    }

    public Axis getYAxis(int index) {
        return yAxes.get(index);
    }

    public int getYAxisCount() {
        return yAxes.size();
    }

    public void addYAxis(Axis axis) {
        if (!yAxes.contains(axis)) {
            yAxes.add(axis);
        }
    }

    public void setPanelBackground(Color color) {
        this.panelBackground = color;
    }

    public void setPointRenderer(PointRenderer renderer) {
        this.pointRenderer = renderer;
    }

    public void addDrawable(Drawable drawable) {
        drawables.add(drawable);
    }

    public void setHighlightStyle(Highlight highlight, ChartStyle style) {
        highlightStyles.put(highlight, style);
    }

    public void setTickFont(Font font) {
        this.tickFont = font;
    }

    public void setAxisLabelPadding(int padding) {
        this.axisLabelPadding = padding;
    }

    public boolean isAutoRanging() {
        return autoRanging;
    }

    /** The plot area in pixels: the panel less the room of the visible axes. */
    public Rectangle getPlotArea() {
        int left = GAP;
        int right = GAP;
        for (Axis a : yAxes) {
            if (a.isVisible() && isUsed(a)) {
                if (a.getPlacement() == AxisPlacement.TRAILING) {
                    right += AXIS_WIDTH;
                } else {
                    left += AXIS_WIDTH;
                }
            }
        }
        int bottom = xAxis.isVisible() ? X_AXIS_HEIGHT + axisLabelPadding : GAP;
        return new Rectangle(left, GAP, Math.max(1, getWidth() - left - right),
                Math.max(1, getHeight() - GAP - bottom));
    }

    private boolean isUsed(Axis a) {
        return a == getYAxis() || modelAxes.containsValue(a) && models.stream().anyMatch(m -> modelAxes.get(m) == a);
    }

    public int getChartWidth() {
        return getPlotArea().width;
    }

    public int getChartHeight() {
        return getPlotArea().height;
    }

    /** The low and high end of the axis: its range, or that of its models. */
    public double[] getEffectiveRange(Axis axis) {
        if (axis.getRange() != null && !autoRanging) {
            return new double[] {axis.minimum(), axis.maximum()};
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (ChartModel m : models) {
            boolean isX = axis == xAxis;
            if (!isX && getAxisOf(m) != axis) {
                continue;
            }
            for (int i = 0; i < m.getPointCount(); i++) {
                Chartable p = m.getPoint(i);
                if (p != null) {
                    double v = isX ? p.getX().position() : p.getY().position();
                    if (!Double.isNaN(v)) {
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                }
            }
        }
        if (min > max) {
            return new double[] {0, 1};
        }
        return min == max ? new double[] {min - 1, max + 1} : new double[] {min, max};
    }

    /** The pixel of a value point, its y measured on the y axis given. */
    public Point calculatePixelPoint(Point2D value, Axis yAxis) {
        Rectangle plot = getPlotArea();
        double[] xr = getEffectiveRange(xAxis);
        double[] yr = getEffectiveRange(yAxis);
        double fx = fraction(xAxis, xr, value.getX());
        double fy = fraction(yAxis, yr, value.getY());
        return new Point((int) Math.round(plot.x + fx * plot.width),
                (int) Math.round(plot.y + plot.height - fy * plot.height));
    }

    private static double fraction(Axis axis, double[] range, double v) {
        double lo = axis.toScale(range[0]);
        double hi = axis.toScale(range[1]);
        return hi == lo ? 0.5 : (axis.toScale(v) - lo) / (hi - lo);
    }

    /** The model with the point nearest to the pixel; null when there are no points. */
    public ChartModel nearestModel(Point pixel) {
        ChartModel best = null;
        double bestDistance = Double.MAX_VALUE;
        for (ChartModel m : models) {
            PointSelection s = nearestPoint(pixel, m);
            if (s != null) {
                double d = distance(pixel, m, s.getSelected());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = m;
                }
            }
        }
        return best;
    }

    /** The point of the model nearest to the pixel, with its index; null when it has none. */
    public PointSelection nearestPoint(Point pixel, ChartModel model) {
        PointSelection best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < model.getPointCount(); i++) {
            Chartable p = model.getPoint(i);
            if (p == null || Double.isNaN(p.getY().position())) {
                continue;
            }
            double d = distance(pixel, model, p);
            if (d < bestDistance) {
                bestDistance = d;
                best = new PointSelection(p, i);
            }
        }
        return best;
    }

    private double distance(Point pixel, ChartModel m, Chartable p) {
        Point q = calculatePixelPoint(new Point2D.Double(p.getX().position(), p.getY().position()),
                getAxisOf(m));
        return pixel.distance(q);
    }

    private boolean isHiddenByHighlight(Chartable p) {
        if (p instanceof ChartPoint && ((ChartPoint) p).getHighlight() != null) {
            ChartStyle s = highlightStyles.get(((ChartPoint) p).getHighlight());
            return s != null && !s.isLinesVisible() && !s.isPointsVisible();
        }
        return false;
    }

    @Override
    protected void paintComponent(Graphics g0) {
        super.paintComponent(g0);
        Graphics2D g = (Graphics2D) g0.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Rectangle plot = getPlotArea();
        if (panelBackground != null) {
            g.setColor(panelBackground);
            g.fill(plot);
        }
        if (tickFont != null) {
            g.setFont(tickFont);
        }
        paintAxes(g, plot);
        Graphics2D clip = (Graphics2D) g.create();
        clip.clip(new Rectangle(plot.x - 4, plot.y - 4, plot.width + 8, plot.height + 8));
        for (Drawable d : drawables) {
            d.draw(clip);
        }
        for (ChartModel m : models) {
            paintModel(clip, m);
        }
        clip.dispose();
        g.dispose();
    }

    private void paintModel(Graphics2D g, ChartModel m) {
        ChartStyle style = styles.get(m);
        if (style == null) {
            return;
        }
        Axis axis = getAxisOf(m);
        if (style.isLinesVisible()) {
            Path2D.Double path = new Path2D.Double();
            boolean pen = false;
            for (int i = 0; i < m.getPointCount(); i++) {
                Chartable p = m.getPoint(i);
                if (p == null || Double.isNaN(p.getY().position()) || isHiddenByHighlight(p)) {
                    pen = false;
                    continue;
                }
                Point q = calculatePixelPoint(new Point2D.Double(p.getX().position(), p.getY().position()), axis);
                if (pen) {
                    path.lineTo(q.x, q.y);
                } else {
                    path.moveTo(q.x, q.y);
                    pen = true;
                }
            }
            g.setColor(style.getLineColor());
            g.setStroke(style.getLineStroke());
            g.draw(path);
        }
        if (style.isPointsVisible()) {
            for (int i = 0; i < m.getPointCount(); i++) {
                Chartable p = m.getPoint(i);
                if (p == null || Double.isNaN(p.getY().position()) || isHiddenByHighlight(p)) {
                    continue;
                }
                Point q = calculatePixelPoint(new Point2D.Double(p.getX().position(), p.getY().position()), axis);
                if (pointRenderer != null) {
                    pointRenderer.renderPoint(g, this, m, p, false, false, false, q.x, q.y);
                } else {
                    g.setColor(style.getLineColor());
                    g.fillOval(q.x - 2, q.y - 2, 5, 5);
                }
            }
        }
    }

    private void paintAxes(Graphics2D g, Rectangle plot) {
        FontMetrics fm = g.getFontMetrics(xAxis.getTickFont() != null ? xAxis.getTickFont() : g.getFont());
        if (xAxis.isVisible()) {
            double[] xr = getEffectiveRange(xAxis);
            g.setColor(xAxis.getAxisColor());
            g.drawLine(plot.x, plot.y + plot.height, plot.x + plot.width, plot.y + plot.height);
            int count = Math.max(2, plot.width / 90);
            for (double t : xAxis.getTickCalculator().calculateTicks(xr[0], xr[1], count)) {
                int x = plot.x + (int) Math.round(fraction(xAxis, xr, t) * plot.width);
                g.setColor(xAxis.getAxisColor());
                g.drawLine(x, plot.y + plot.height, x, plot.y + plot.height + 4);
                String text = xAxis.getTickCalculator().format(t);
                g.setColor(xAxis.getTickLabelColor());
                g.setFont(fm.getFont());
                g.drawString(text, x - fm.stringWidth(text) / 2, plot.y + plot.height + 6 + fm.getAscent() + axisLabelPadding);
            }
        }
        int leftX = plot.x;
        int rightX = plot.x + plot.width;
        for (Axis a : yAxes) {
            if (!a.isVisible() || !isUsed(a)) {
                continue;
            }
            boolean trailing = a.getPlacement() == AxisPlacement.TRAILING;
            int lineX = trailing ? rightX : leftX;
            FontMetrics afm = g.getFontMetrics(a.getTickFont() != null ? a.getTickFont() : fm.getFont());
            g.setFont(afm.getFont());
            double[] yr = getEffectiveRange(a);
            g.setColor(a.getAxisColor());
            g.drawLine(lineX, plot.y, lineX, plot.y + plot.height);
            int count = Math.max(2, plot.height / 40);
            double lo = a.toScale(yr[0]);
            double hi = a.toScale(yr[1]);
            for (double t : a.getTickCalculator().calculateTicks(lo, hi, count)) {
                double value = a.fromScale(t);
                int y = plot.y + plot.height - (int) Math.round(fraction(a, yr, value) * plot.height);
                g.setColor(a.getAxisColor());
                g.drawLine(trailing ? lineX : lineX - 4, y, trailing ? lineX + 4 : lineX, y);
                String text = a.getTickCalculator().format(value);
                g.setColor(a.getTickLabelColor());
                int w = afm.stringWidth(text);
                g.drawString(text, trailing ? lineX + 6 : lineX - 6 - w, y + afm.getAscent() / 2);
            }
            AutoPositionedLabel label = a.getLabel();
            if (label != null) {
                JLabel l = new JLabel(label.getText());
                l.setForeground(label.getColor());
                if (label.getFont() != null) {
                    l.setFont(label.getFont());
                }
                Dimension d = l.getPreferredSize();
                int w = Math.min(d.width, plot.width / 2);
                SwingUtilities.paintComponent(g, l, this, trailing ? lineX - w - 2 : lineX + 2, plot.y, w, d.height);
            }
            if (trailing) {
                rightX += AXIS_WIDTH;
            } else {
                leftX -= AXIS_WIDTH;
            }
        }
    }
}
