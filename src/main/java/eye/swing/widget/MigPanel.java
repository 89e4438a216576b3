/*
 * Panels laid out by MigLayout; by default they use insets of 2 with gaps of 4 across and 2 down.
 */
package eye.swing.widget;

import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

public class MigPanel extends EyePanel {
    public MigPanel() {
        super(createLayout());
    }

    public MigPanel(LC lc) {
        super(new MigLayout(lc));
    }

    public static LC layoutLC() {
        return new LC().insets("2").gridGap("4", "2");
    }

    public static MigLayout createLayout() {
        return new MigLayout(layoutLC());
    }
}
