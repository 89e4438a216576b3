package eye.util;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean hasContent(String s) {
        return !isEmpty(s);
    }

    /** Cuts the text to at most max characters, ending a cut text with "...". */
    public static String cutOff(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, Math.max(0, max - 3)) + "...";
    }

    /** A Java identifier: a letter or underscore, then letters, digits or underscores. */
    public static boolean isJavaNormalForm(String s) {
        if (isEmpty(s) || !Character.isJavaIdentifierStart(s.charAt(0))) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            if (!Character.isJavaIdentifierPart(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The text after the first "after" (or from the start when null) and before the next
     * "before" (or to the end when null).
     */
    public static String substring(String s, String after, String before) {
        int start = 0;
        if (after != null) {
            int i = s.indexOf(after);
            if (i < 0) {
                return s;
            }
            start = i + after.length();
        }
        int end = s.length();
        if (before != null) {
            int j = s.indexOf(before, start);
            if (j >= 0) {
                end = j;
            }
        }
        return s.substring(start, end);
    }

    public static String pad(String s, int width) {
        return StringUtils.rightPad(String.valueOf(s), width);
    }

    public static int countOf(String s, String part) {
        return StringUtils.countMatches(s, part);
    }

    public static String toFileName(String s) {
        return s.trim().replaceAll("[^A-Za-z0-9._ -]+", "_");
    }

    /** Drops the quotes and doubled quotes a spreadsheet puts around a cell. */
    public static String removeExcelFormatting(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return s.replace("\"\"", "\"");
    }
}
