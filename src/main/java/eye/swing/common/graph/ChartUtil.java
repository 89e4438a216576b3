package eye.swing.common.graph;

import com.jidesoft.chart.util.Pair;

public class ChartUtil {
    /**
     * Whether two value ranges can share an axis: they overlap and their sizes are within a
     * factor of five of each other.
     */
    public static boolean compatableAxis(Pair<Double, Double> a, Pair<Double, Double> b) {
        if (a == null || b == null) {
            return false;
        }
        boolean overlap = a.getFirst() <= b.getSecond() && b.getFirst() <= a.getSecond();
        double sa = Math.max(a.getSecond() - a.getFirst(), 1e-9);
        double sb = Math.max(b.getSecond() - b.getFirst(), 1e-9);
        return overlap && sa <= sb * 5 && sb <= sa * 5;
    }
}
