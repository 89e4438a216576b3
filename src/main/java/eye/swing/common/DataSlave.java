package eye.swing.common;

import eye.swing.AbstractView;
import eye.swing.EyeDock;
import eye.swing.S;
import eye.swing.table.EyeTableWidget;
import eye.vodel.Vodel;

/** A view that shows data of another view in a dock of its own. */
public abstract class DataSlave<V extends Vodel> extends AbstractView<V> {
    /** Adds the dock of this slave to the frame. */
    protected EyeDock addDock(String key, String title) {
        dock = new EyeDock(key, title, EyeDock.Type.Results, this);
        dock.vodel = vodel;
        if (S.docker != null) {
            S.docker.addDock(dock);
        }
        return dock;
    }

    public void setOutOfDate(boolean outOfDate) {
        if (dock != null) {
            dock.setOutOfDate(outOfDate);
        }
    }

    /** A slave that shows a table, which Publish exports. */
    public interface IsTableSlave {
        EyeTableWidget getTableWidget();
    }
}
