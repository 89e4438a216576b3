/*
 * Holds the client's fixed colours and panel gradients, and picks the colour of each chart line.
 * getColorFor checks a per-line override map first, then gives fixed palette entries to names
 * starting with plot-red or plot-green, then picks a palette entry from the line's column
 * position. setColor fills or clears that map. The instance registers as a global service and is
 * reached through ServiceUtil.
 */
package eye.swing;

import com.jidesoft.chart.Chart;

import eye.service.EyeService;
import eye.service.ServiceUtil;
import eye.transfer.EyeTable;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/** The client's colours, and the colour of each chart line, which the user may override. */
public class ColorService extends EyeService {
    /**
     * Alpha 0, so a component given this background paints nothing even if it is made opaque
     * again.
     */
    public static final Color transparent = new Color(0, 0, 0, 0);
    public static final Color controlBody = new Color(0xF4, 0xF6, 0xF8);
    public static final Color action = new Color(0x1F, 0x4E, 0x79);
    public static final GradientPanelUI mapToolbarUI = new GradientPanelUI(Color.white, new Color(0xDD, 0xE4, 0xEC));
    public static final GradientPanelUI sexyControlUI = new GradientPanelUI(Color.white, controlBody);
    /**
     * Ten entries; getColorFor wraps column positions with a modulo, so any number of columns maps
     * into it.
     */
    private static final Color[] PALETTE = {new Color(0x1F77B4), new Color(0xFF7F0E), new Color(0x2CA02C),
        new Color(0xD62728), new Color(0x9467BD), new Color(0x8C564B), new Color(0xE377C2),
        new Color(0x7F7F7F), new Color(0xBCBD22), new Color(0x17BECF)};

    private final Map<String, Color> userColors = new HashMap<>();

    public ColorService() {
        setGlobalService(true);
    }

    public static ColorService get() {
        return ServiceUtil.requireService(ColorService.class);
    }

    public static void makeTransparent(JComponent c) {
        c.setOpaque(false);
        c.setBackground(transparent);
    }

    /**
     * Two lowercase hex digits per channel, with alpha dropped: Color(31, 78, 121) gives
     * "#1f4e79".
     */
    public static String getHTML(Color c) {
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    /** The user's colour for the line; null goes back to the default. */
    public void setColor(String line, Color color) {
        // Removing the entry lets getColorFor fall back to the prefix and palette rules.
        if (color == null) {
            userColors.remove(line);
        } else {
            userColors.put(line, color);
        }
    }

    /** The user's colour, else red or green for plot-red_/plot-green_ names, else by column. */
    public Color getColorFor(EyeTable table, String col, Chart chart) {
        Color c = userColors.get(col);
        if (c != null) {
            return c;
        }
        // The prefix checks come before the column lookup, so these lines keep fixed entries
        // wherever their column sits.
        if (col.startsWith("plot-red")) {
            return PALETTE[3];
        }
        if (col.startsWith("plot-green")) {
            return PALETTE[2];
        }
        // Column 0 is skipped, so column 1 gets entry 0; column 12 gives 11 % 10 = entry 1; any
        // result below 1 is clamped to entry 0.
        int index = Math.max(0, table.findColumn(col) - 1);
        return PALETTE[index % PALETTE.length];
    }
}
