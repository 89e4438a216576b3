/*
 * Turns user-typed text into dates and formats date ranges for display. The two shared formats are
 * guarded by locking on them, and parsing works on strict, non-lenient copies so the shared
 * formats keep their own settings.
 */
package eye.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static final DateFormat displayFormat = new SimpleDateFormat("M/d/yyyy");
    public static final DateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Accepts m/d/yyyy, m-d-yyyy and yyyy-mm-dd. Empty text means no date.
     */
    public static Date parseUserDate(String text) {
        if (StringUtil.isEmpty(text)) {
            return null;
        }
        String t = text.trim();
        try {
            synchronized (serverFormat) {
                if (t.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    // The clone is made inside the lock; being strict, it rejects "2020-02-30"
                    // instead of rolling it into March.
                    return strict(serverFormat).parse(t);
                }
            }
            // Dashes become slashes, so "3-4-2021" parses like "3/4/2021", as March 4.
            return strict(new SimpleDateFormat("M/d/yyyy")).parse(t.replace('-', '/'));
        } catch (ParseException e) {
            throw new DataEntryException(text + " is not a date (use m/d/yyyy)");
        }
    }

    private static DateFormat strict(DateFormat f) {
        DateFormat copy = (DateFormat) f.clone();
        copy.setLenient(false);
        return copy;
    }

    /** "1/2/2020 - 3/4/2021". */
    public static String format(Date from, Date to) {
        synchronized (displayFormat) {
            return (from == null ? "" : displayFormat.format(from)) + " - "
                    + (to == null ? "" : displayFormat.format(to));
        }
    }
}
