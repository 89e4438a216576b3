package eye.swing;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** Sizes scaled for the screen: 96 dpi is scale 1. */
public class Sizes {
    private static final double SCALE = computeScale();

    private static double computeScale() {
        if (GraphicsEnvironment.isHeadless()) {
            return 1;
        }
        try {
            return Math.max(1, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
        } catch (Exception e) {
            return 1;
        }
    }

    public static int scale(int size) {
        return (int) Math.round(size * SCALE);
    }

    /** Scales the font sizes and widths written in the HTML. */
    public static String addSizesToHtml(String html) {
        if (SCALE == 1 || html == null) {
            return html;
        }
        java.util.regex.Matcher m =
                java.util.regex.Pattern.compile("(width=|font-size:\\s*)(\\d+)").matcher(html);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b, m.group(1) + scale(Integer.parseInt(m.group(2))));
        }
        m.appendTail(b);
        return b.toString();
    }

    /** The text as HTML in a body of the width. */
    public static String wrapInHtml(int width, CharSequence text) {
        return "<HTML><body width=" + scale(width) + ">" + text + "</body></HTML>";
    }
}
