package eye.swing.stock;

import eye.page.stock.EditorPage;
import eye.swing.EyeDock;
import eye.swing.PageView;
import eye.swing.S;
import eye.swing.term.widget.TermView;
import eye.vodel.service.naming.NamingService;
import eye.vodel.term.RootTermVodel;
import eye.vodel.term.ValueTermVodel;

import java.util.IdentityHashMap;
import java.util.Map;

/** The view of a strategy editor page: a dock (tab) for each tab root of the strategy. */
public abstract class EditorView<G extends EditorPage> extends PageView<G> {
    private final Map<RootTermVodel, EyeDock> tabs = new IdentityHashMap<>();
    private int tabCount;

    /** Updates the results when the page is out of date. */
    public void maybeUpdate() {
        if (vodel.isOutOfDate()) {
            updatePage(false);
        }
    }

    /** Puts back the strategy as it was before the last change. */
    public void undo() {
        if (vodel.strategy.undoBuffer.undo() == null) {
            report("Nothing to undo");
        }
        refreshTabs();
    }

    /** Adds a tab with a new variable. */
    public void createVarTab() {
        vodel.strategy.undoBuffer.takeSnapshot(null);
        RootTermVodel root = new RootTermVodel();
        vodel.strategy.add(root);
        ValueTermVodel var = new ValueTermVodel();
        root.add(var);
        NamingService.get().createName(var);
        refreshTabs();
        S.docker.showFrame(tabs.get(root));
    }

    /** Makes the tab docks match the tab roots of the strategy and shows their terms again. */
    public void refreshTabs() {
        for (RootTermVodel root : new java.util.ArrayList<>(tabs.keySet())) {
            if (root.isDead() || !vodel.strategy.getRootTerms().contains(root)) {
                EyeDock dock = tabs.remove(root);
                S.docker.mgr.removeFrame(dock.getKey());
            }
        }
        for (RootTermVodel root : vodel.strategy.getRootTerms()) {
            EyeDock dock = tabs.get(root);
            if (dock == null) {
                TermView view = new TermView(root);
                dock = new EyeDock("Tab " + ++tabCount, "Tab " + tabCount, EyeDock.Type.Editor, view);
                dock.vodel = root;
                tabs.put(root, dock);
                S.docker.addDock(dock);
            }
            ((TermView) dock.view).reload();
        }
    }
}
