/*
 * Formats and parses numbers with unit suffixes, and turns period text such as "3y" into counts of
 * trading days at 252 per year. Parsing trims spaces and drops commas, and malformed numeric text
 * ends in a NumberFormatException from the JDK parsers.
 */
package eye.util;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class NumberUtil {
    public static final int TRADING_DAYS_PER_YEAR = 252;

    /** Axis format: 1,500 shows as 1.5k, 2,000,000 as 2m. */
    public static final NumberFormat UNIT_FORMAT = new NumberFormat() {
        private final DecimalFormat plain = new DecimalFormat("#,##0.##");

        @Override
        public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
            String[] units = {"", "k", "m", "b", "t"};
            int u = 0;
            double n = number;
            // Divides by 1000 per step up to "t", so 1500 gives 1.5 and "k", -2,000,000 gives -2
            // and "m", and 5e15 stops at 5000 and "t".
            while (Math.abs(n) >= 1000 && u < units.length - 1) {
                n /= 1000;
                u++;
            }
            return toAppendTo.append(plain.format(n)).append(units[u]);
        }

        @Override
        public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
            return format((double) number, toAppendTo, pos);
        }

        @Override
        public Number parse(String source, ParsePosition parsePosition) {
            // Marks the whole text as consumed and leaves the work to parseWithUnits.
            parsePosition.setIndex(source.length());
            return parseWithUnits(source);
        }
    };

    public static String formatAsInteger(Object value) {
        if (value instanceof Number) {
            return String.valueOf(Math.round(((Number) value).doubleValue()));
        }
        return String.valueOf(value);
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text.trim().replace(",", ""));
    }

    /** "12.5k" gives 12500; k, m, b, t and q (quadrillion) scale, commas are dropped. */
    public static Double parseWithUnits(String text) {
        String t = text.trim().replace(",", "");
        double scale = 1;
        if (t.length() > 0) {
            // Suffixes are lower case only, so "12.5K" keeps the K and fails to parse.
            switch (t.charAt(t.length() - 1)) {
                case 'k': scale = 1e3; break;
                case 'm': scale = 1e6; break;
                case 'b': scale = 1e9; break;
                case 't': scale = 1e12; break;
                case 'q': scale = 1e15; break;
                default: break;
            }
            if (scale != 1) {
                t = t.substring(0, t.length() - 1);
            }
        }
        return Double.parseDouble(t) * scale;
    }

    /** "3y" gives 756 trading days, "2q" 126, "5m" 105, "10d" or "10" 10. */
    public static int parseWithTradingDays(String text) {
        String t = text.trim().toLowerCase();
        int per = 1;
        // The text needs at least one character. Here m means months, unlike millions in
        // parseWithUnits; 252/4 is 63 and 252/12 is 21, so "5m" gives 21 times 5.
        char last = t.charAt(t.length() - 1);
        if (last == 'y') {
            per = TRADING_DAYS_PER_YEAR;
        } else if (last == 'q') {
            per = TRADING_DAYS_PER_YEAR / 4;
        } else if (last == 'm') {
            per = TRADING_DAYS_PER_YEAR / 12;
        }
        // Any other trailing letter is cut too, with a factor of 1, so "10d" gives 10.
        if (!Character.isDigit(last)) {
            t = t.substring(0, t.length() - 1);
        }
        return parseInt(t) * per;
    }

    /** The change from a to b as a fraction, (b-a)/|a|; null when either is not a number. */
    public static Double getChange(Object a, Object b) {
        if (!(a instanceof Number) || !(b instanceof Number)) {
            return null;
        }
        double x = ((Number) a).doubleValue();
        double y = ((Number) b).doubleValue();
        // From 50 to 60 gives 0.2; dividing by |a| keeps a drop from a negative start negative,
        // e.g. -50 to -60 gives -0.2.
        return (y - x) / Math.abs(x);
    }

    /** A percent change (0.1 for 10%) as a growth factor (1.1). */
    public static double toGeoFromPercent(double percent) {
        return 1 + percent;
    }

    public static double toPercentFromGeo(double geo) {
        return geo - 1;
    }
}
