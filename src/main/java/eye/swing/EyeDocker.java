/*
 * addDock places each dock by its type, registers it with the manager, and hooks activation so
 * that switchTo records the dock in current and tells S.root of the change. showFrame does the
 * same for explicit requests. top and bottom keep the containers that the first editor dock and
 * the first other dock ended up in.
 */
package eye.swing;

import com.jidesoft.docking.DockContext;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;

import java.awt.Container;

/**
 * The docks of the frame, kept by a JIDE DockingManager: editor docks in the top area, result
 * docks in the bottom one. It tracks the dock shown last and tells the page view of switches.
 */
public class EyeDocker {
    public final DockingManager mgr;
    public Container top;
    public Container bottom;
    public EyeDock current;

    public EyeDocker(DockingManager mgr) {
        this.mgr = mgr;
    }

    public void addDock(EyeDock dock) {
        // Editor and Tools docks start on the north side at height 200; Results and Backtest docks
        // start on the south side at 520.
        dock.setInitSide(dock.type.isEditor() ? DockContext.DOCK_SIDE_NORTH : DockContext.DOCK_SIDE_SOUTH);
        dock.setDockedHeight(dock.type.isEditor() ? 200 : 520);
        mgr.addFrame(dock);
        dock.addDockableFrameListener(new DockableFrameAdapter() {
            @Override
            public void dockableFrameActivated(DockableFrameEvent e) {
                switchTo(dock);
            }
        });
        // The parent is read after addFrame; bottom is taken only when it differs from top, so a
        // result dock sharing the editor container doesn't claim it.
        Container parent = dock.getParent();
        if (dock.type.isEditor()) {
            if (top == null) {
                top = parent;
            }
        } else if (bottom == null && parent != top) {
            bottom = parent;
        }
    }

    public void showFrame(EyeDock dock) {
        if (dock == null) {
            return;
        }
        mgr.showFrame(dock.getKey());
        switchTo(dock);
    }

    public void showFrame(String key) {
        showFrame((EyeDock) mgr.getFrame(key));
    }

    private void switchTo(EyeDock dock) {
        EyeDock last = current;
        current = dock;
        // Reactivating the same dock sends no switch, and with no page view current is still
        // updated.
        if (last != dock && S.root != null) {
            S.root.onTabSwitch(last, dock);
        }
    }

    public boolean isShowing(EyeDock.Type type) {
        // The cast needs every frame of the manager to be an EyeDock.
        for (String key : mgr.getAllFrames()) {
            EyeDock d = (EyeDock) mgr.getFrame(key);
            if (d.type == type && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public EyeDock getActiveFrame() {
        return current;
    }
}
