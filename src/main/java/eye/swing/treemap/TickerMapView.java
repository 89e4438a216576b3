package eye.swing.treemap;

import eye.swing.ColorService;
import eye.swing.widget.EyePanel;
import eye.swing.widget.MigPanel;

import net.miginfocom.layout.CC;

/** The tool bar of map and chart views: the shared panel (such as the dates) on the left. */
public class TickerMapView {
    public static MigPanel createDefaultToolbar(EyePanel shared) {
        MigPanel bar = new MigPanel();
        bar.setUI(ColorService.mapToolbarUI.copy());
        if (shared != null) {
            bar.add(shared, new CC().dockWest());
        }
        return bar;
    }
}
