package eye.swing.common.graph;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.NumericAxis;

import eye.client.yaml.TimeTableModel;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Timer;

/** A chart of table columns against the dates of column 0 (milliseconds). */
public abstract class TimeChart extends XYChart {

    /** Tick labels of a time axis: the date of the milliseconds. */
    static final NumberFormat DATE_TICKS = new NumberFormat() {
        @Override
        public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
            return toAppendTo.append(new SimpleDateFormat("M/d/yy").format(new Date((long) number)));
        }

        @Override
        public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
            return format((double) number, toAppendTo, pos);
        }

        @Override
        public Number parse(String source, ParsePosition parsePosition) {
            throw new UnsupportedOperationException();
        }
    };

    public void configureChart(Axis yAxis, TimeTableModel model, Date first, Date last) {
        NumericAxis x = new NumericAxis(first.getTime(), last.getTime());
        x.getTickCalculator().setNumberFormat(DATE_TICKS);
        configureChart(x, yAxis, model);
    }

    /** Shows the dates from..to. */
    public void setRange(Date from, Date to, boolean programmatic) {
        setXRange(from.getTime(), to.getTime());
    }

    /**
     * After panning or zooming stops for 300 ms, the extra y axes are ranged again to their
     * columns.
     */
    public void addAdjustTimer() {
        Timer timer = new Timer(300, e -> {
            for (MyAxis axis : auxAxises) {
                axis.adjustRange((TimeTableModel) source);
            }
            update();
        });
        timer.setRepeats(false);
        rangeListeners.add(timer::restart);
    }
}
