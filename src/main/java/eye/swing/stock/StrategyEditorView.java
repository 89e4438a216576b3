package eye.swing.stock;

import eye.page.stock.DataEditorPage;
import eye.swing.EyeDock;
import eye.swing.LazyAction;
import eye.swing.S;
import eye.swing.common.graph.TimeChartView;
import eye.vodel.Vodel;
import eye.vodel.common.graph.TimeChartVodel;
import eye.vodel.page.PageVodel;

import javax.swing.JEditorPane;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

/**
 * The view of a data editor page: the Tools dock with the page overview, a dock for each tab of
 * the strategy, a results dock with a time chart for each time chart of the page, and the menus
 * File, Edit and Results.
 */
public class StrategyEditorView extends DataEditorView<DataEditorPage> {
    private JEditorPane overview;

    public StrategyEditorView(PageVodel page) {
        vodel = (DataEditorPage) page;
    }

    @Override
    protected void doRenderWithData() {
        overview = new JEditorPane("text/html", vodel.getHtmlOverview());
        overview.setEditable(false);
        concierge.dock = new EyeDock("Tools", "Tools", EyeDock.Type.Tools, new JScrollPane(overview));
        S.docker.addDock(concierge.dock);
        refreshTabs();
        for (Vodel v : vodel) {
            if (v instanceof TimeChartVodel) {
                TimeChartView view = new TimeChartView();
                view.vodel = (TimeChartVodel) v;
                EyeDock dock = new EyeDock(resultDock == null ? "Results" : "Results " + v.getLabel(),
                        v.getLabel(), EyeDock.Type.Results, view);
                dock.vodel = v;
                S.docker.addDock(dock);
                view.setDock(dock);
                v.addVodelRefreshHandler(view);
                view.display();
                v.setRendered(true);
                if (resultDock == null) {
                    resultDock = dock;
                }
            }
        }
        JMenuBar bar = new JMenuBar();
        fileMenu = new EyeFileMenu(this);
        bar.add(fileMenu);
        bar.add(new EditorMenu(this));
        resultMenu = new ResultsMenu(this);
        bar.add(resultMenu);
        S.frame.setJMenuBar(bar);
        // after the slaves of the charts have added their docks
        new LazyAction() {
            @Override
            public void run() {
                S.docker.showFrame(resultDock);
            }
        };
        super.doRenderWithData();
    }

    @Override
    public void refreshTabs() {
        super.refreshTabs();
        if (overview != null) {
            overview.setText(vodel.getHtmlOverview());
        }
    }

    @Override
    protected void setOutOfDate(boolean value) {
        if (resultDock != null) {
            resultDock.setOutOfDate(value);
        }
    }
}
