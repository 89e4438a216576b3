/*
 * Shows a time chart view's highlight report as a page in its own dock. toHtml gives the same
 * report for export.
 */
package eye.swing.common.graph;

import eye.swing.common.DataSlave;
import eye.swing.fx.FxWebView;
import eye.util.HasHtmlModel;
import eye.vodel.common.graph.TimeChartVodel;

import java.awt.BorderLayout;

/** The highlight report of a time chart's data (first, last, change per column), as HTML. */
public class TableReportSlave extends DataSlave<TimeChartVodel> implements HasHtmlModel {
    private final TimeChartView view;
    private final FxWebView web = new FxWebView();

    public TableReportSlave(TimeChartView view) {
        this.view = view;
        vodel = view.getVodel();
        setLayout(new BorderLayout());
        add(web, BorderLayout.CENTER);
        web.setHtml(view.createHighlightReport());
        addDock(view.getDock().getKey() + " report", vodel.getLabel() + " report");
    }

    @Override
    public String toHtml() {
        // Builds a new report on each call and keeps only the inner HTML of its body, so the
        // result can be embedded in another page.
        return org.jsoup.Jsoup.parse(view.createHighlightReport()).body().html();
    }
}
