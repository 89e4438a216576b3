package eye.swing.common.graph;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.model.Chartable;

import eye.util.swing.EyeBalloonTip;
import eye.vodel.term.TermVodel;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart of the client: a click shows a tip about the nearest point; the x range can be panned by
 * dragging and zoomed with the mouse wheel.
 */
public abstract class EyeChart extends Chart {
    public final EyeBalloonTip tip = new EyeBalloonTip();
    public final Zoomer zoomer = new Zoomer();
    /** Runs after each pan or zoom. */
    protected final List<Runnable> rangeListeners = new ArrayList<>();

    public void configureChart(Axis xAxis, Axis yAxis) {
        setXAxis(xAxis);
        setYAxis(yAxis);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                requestFocusInWindow();
                showPopup(e.getPoint());
            }
        });
    }

    /** Dragging moves the x range. */
    public void addPan() {
        MouseAdapter pan = new MouseAdapter() {
            private Point start;

            @Override
            public void mousePressed(MouseEvent e) {
                start = e.getPoint();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (start == null) {
                    return;
                }
                double[] r = getEffectiveRange(getXAxis());
                double perPixel = (r[1] - r[0]) / getChartWidth();
                double shift = (start.x - e.getX()) * perPixel;
                start = e.getPoint();
                setXRange(r[0] + shift, r[1] + shift);
            }
        };
        addMouseListener(pan);
        addMouseMotionListener(pan);
    }

    /** The mouse wheel zooms the x range around the mouse. */
    public void addZoom() {
        addMouseWheelListener((MouseWheelEvent e) -> zoomer.zoom(e.getX(), e.getWheelRotation() > 0 ? 1.25 : 0.8));
    }

    void setXRange(double min, double max) {
        getXAxis().setRange(min, max);
        tip.hide();
        for (Runnable r : rangeListeners) {
            r.run();
        }
        update();
    }

    public void kill() {
        tip.hide();
        rangeListeners.clear();
        for (java.awt.event.MouseListener l : getMouseListeners()) {
            removeMouseListener(l);
        }
    }

    /** The label of a column name, such as "Sales Growth" for "plot_Sales_Growth". */
    public String format(String colName) {
        return TermVodel.getLabel(colName);
    }

    /** Fills tip.panel for the selected point. */
    public abstract void createPopupContent();

    /** The point under the mouse when the chart knows it itself; null for a plain chart. */
    public Chartable getCurrentChartPoint() {
        return null;
    }

    public boolean showPopup(Point point) {
        return false;
    }

    /** Zooms the x range, never below the smallest range size. */
    public class Zoomer {
        private double minXRangeSize;

        public void setMinXRangeSize(double size) {
            this.minXRangeSize = size;
        }

        public void zoom(int pixelX, double factor) {
            double[] r = getEffectiveRange(getXAxis());
            double at = r[0] + (pixelX - getPlotArea().x) * (r[1] - r[0]) / getChartWidth();
            double size = Math.max(minXRangeSize, (r[1] - r[0]) * factor);
            double left = (at - r[0]) / (r[1] - r[0]);
            setXRange(at - left * size, at + (1 - left) * size);
        }
    }
}
