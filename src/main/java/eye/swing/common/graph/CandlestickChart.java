package eye.swing.common.graph;

import com.jidesoft.chart.model.ChartPoint;

/** A chart of candles (open, high, low, close); its points know their row. */
public abstract class CandlestickChart extends XYChart {

    public static class CandlePoint extends ChartPoint {
        private final int index;

        public CandlePoint(int index, double x, double close) {
            super(x, close);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
