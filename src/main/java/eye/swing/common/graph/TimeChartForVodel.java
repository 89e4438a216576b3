package eye.swing.common.graph;

import net.miginfocom.layout.CC;

/**
 * The time chart of a TimeChartView: its tip shows the point (and, with a mark set, the change
 * since the mark) and offers the Set Mark button; the arrow keys move the tip.
 */
public class TimeChartForVodel extends TimeChart {
    private final TimeChartView view;

    public TimeChartForVodel(TimeChartView view) {
        this.view = view;
        setFocusable(true);
        addKeys();
    }

    @Override
    public void createPopupContent() {
        int index = selection.getIndex();
        TimeChartModel model = (TimeChartModel) nearest;
        view.curIndex = index;
        view.markPoint.setModel(model, index);
        view.createTooltip(index, model);
        tip.panel.add(view.markPoint, new CC().newline());
        tip.setColor(getStyle(model).getLineColor());
    }
}
