/*
 * Shows a time chart view's source table in a table widget, docked under the view's key with "
 * table" added, and hands out that widget.
 */
package eye.swing.common.graph;

import eye.swing.common.DataSlave;
import eye.swing.table.EyeTableWidget;
import eye.vodel.common.graph.TimeChartVodel;

import java.awt.BorderLayout;

/** The table of a time chart's data, in a dock of its own. */
public class TimeTableSlave extends DataSlave<TimeChartVodel> implements DataSlave.IsTableSlave {
    private final EyeTableWidget widget;

    public TimeTableSlave(TimeChartView view) {
        vodel = view.getVodel();
        setLayout(new BorderLayout());
        widget = new EyeTableWidget(vodel.getSource());
        add(widget, BorderLayout.CENTER);
        addDock(view.getDock().getKey() + " table", vodel.getLabel() + " table");
    }

    @Override
    public EyeTableWidget getTableWidget() {
        return widget;
    }
}
