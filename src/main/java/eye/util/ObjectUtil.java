/*
 * Formats values for display: null as empty text, doubles and floats like 1,234.50, dates through
 * DateUtil's shared display format under its lock, and anything else by toString.
 */
package eye.util;

import java.util.Date;

public class ObjectUtil {
    /** Numbers with two decimals and thousands commas, dates as m/d/yyyy. */
    public static String format(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Double || obj instanceof Float) {
            return String.format("%,.2f", ((Number) obj).doubleValue());
        }
        if (obj instanceof Date) {
            synchronized (DateUtil.displayFormat) {
                return DateUtil.displayFormat.format((Date) obj);
            }
        }
        return obj.toString();
    }
}
