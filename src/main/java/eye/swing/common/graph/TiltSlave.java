/*
 * Lists the least-squares trend per year of every data column of a time chart, shown as an HTML
 * table in its own dock. The constructor renders toHtml once into a web view. toHtml walks columns
 * 1 onward of the vodel's source and calls trendPerYear for each.
 */
package eye.swing.common.graph;

import eye.client.yaml.TimeTableModel;
import eye.service.stock.report.FinanceUtil;
import eye.swing.common.DataSlave;
import eye.swing.fx.FxWebView;
import eye.util.HasHtmlModel;
import eye.util.HtmlUtil;
import eye.vodel.common.graph.TimeChartVodel;

import java.awt.BorderLayout;

/** The tilt of each column of a time chart: its trend per year, by least squares. */
public class TiltSlave extends DataSlave<TimeChartVodel> implements HasHtmlModel {
    public TiltSlave(TimeChartView view, String label) {
        // The vodel must be set here, because toHtml just below reads its source.
        vodel = view.getVodel();
        setLayout(new BorderLayout());
        FxWebView web = new FxWebView();
        web.setHtml("<HTML><body>" + toHtml() + "</body></HTML>");
        add(web, BorderLayout.CENTER);
        addDock(view.getDock().getKey() + " tilt", label + " tilt");
    }

    /** The slope of the column against the years; NaN with fewer than two values. */
    public static double trendPerYear(TimeTableModel model, int col) {
        double n = 0, sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int row = 0; row < model.getRowCount(); row++) {
            Object y = model.getValueAt(row, col);
            if (y instanceof Number) {
                // Column 0 holds milliseconds as a Long. Dividing by MS_PER_YEAR gives x in years,
                // so the slope is a change per year.
                double x = ((Long) model.getValueAt(row, 0)) / FinanceUtil.MS_PER_YEAR;
                double v = ((Number) y).doubleValue();
                n++;
                sx += x;
                sy += v;
                sxx += x * x;
                sxy += x * v;
            }
        }
        double d = n * sxx - sx * sx;
        // The slope is (n·Σxy − Σx·Σy) / (n·Σxx − (Σx)²). d is zero when every value shares one
        // time, such as two rows with the same date.
        return n < 2 || d == 0 ? Double.NaN : (n * sxy - sx * sy) / d;
    }

    @Override
    public String toHtml() {
        TimeTableModel model = vodel.getSource();
        StringBuilder b = new StringBuilder("<table>");
        HtmlUtil.emitTableHeader(b, "Trend per year");
        for (int col = 1; col < model.getColumnCount(); col++) {
            HtmlUtil.emitRow(model.getColumnLabel(col), null, null, b, trendPerYear(model, col));
        }
        return b.append("</table>").toString();
    }
}
