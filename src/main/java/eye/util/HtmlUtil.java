package eye.util;

import org.jsoup.Jsoup;

public class HtmlUtil {
    public static String convertToText(String html) {
        if (html == null) {
            return null;
        }
        return Jsoup.parse(html).text();
    }

    /** The heading row of emitRow's rows: an empty cell over the labels, then the value headings. */
    public static void emitTableHeader(StringBuilder b, String... headers) {
        b.append("<tr><th></th>");
        for (String h : headers) {
            b.append("<th>").append(h == null ? "" : h).append("</th>");
        }
        b.append("</tr>");
    }

    /** A row on the background colour: the label, then each value formatted with the unit (% or plain). */
    public static void emitRow(String label, String unit, String color, StringBuilder b,
                               double... values) {
        b.append("<tr");
        if (color != null) {
            b.append(" bgcolor=").append(color);
        }
        b.append("><td>").append(label).append("</td>");
        for (double v : values) {
            String text;
            if (Double.isNaN(v)) {
                text = "";
            } else if ("%".equals(unit)) {
                text = String.format("%.1f%%", v * 100);
            } else {
                text = String.format("%,.2f", v) + (unit == null ? "" : unit);
            }
            b.append("<td align=right>").append(text).append("</td>");
        }
        b.append("</tr>");
    }
}
