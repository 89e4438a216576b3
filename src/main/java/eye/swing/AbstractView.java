package eye.swing;

import eye.service.ServiceEnv;
import eye.swing.widget.EyePanel;
import eye.vodel.Vodel;

import java.awt.Component;

/** A Swing view of a vodel, shown in a dock. */
public abstract class AbstractView<V extends Vodel> extends EyePanel {
    public V vodel;
    public EyeDock dock;

    public EyeDock getDock() {
        return dock;
    }

    public void setDock(EyeDock dock) {
        this.dock = dock;
    }

    public void report(String message) {
        ServiceEnv.report(message);
    }

    /** The view of a child vodel, made by the rendering service the first time. */
    public Component ensureWidget(Vodel child) {
        return SwingRenderingService.get().ensureWidget(child);
    }

    public boolean isDead() {
        return vodel == null || vodel.isDead();
    }
}
