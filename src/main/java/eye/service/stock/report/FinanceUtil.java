package eye.service.stock.report;

import java.util.Date;

public class FinanceUtil {
    public static final double MS_PER_YEAR = 365.25 * 24 * 3600 * 1000;

    /**
     * The growth factor over the period as a yearly factor: 1.21 over two years gives 1.1.
     * Periods shorter than a year are not scaled up.
     */
    public static double adjustToAnnual(Date from, Date to, double growth) {
        double years = Math.abs(to.getTime() - from.getTime()) / MS_PER_YEAR;
        if (years <= 1) {
            return growth;
        }
        return Math.pow(growth, 1 / years);
    }
}
