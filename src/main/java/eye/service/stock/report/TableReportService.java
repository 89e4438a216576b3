package eye.service.stock.report;

import eye.client.yaml.TimeTableModel;
import eye.service.EyeService;
import eye.service.ServiceUtil;
import eye.util.HtmlUtil;

import java.util.Date;

/** HTML reports of result tables. */
public class TableReportService extends EyeService {

    public TableReportService() {
        setGlobalService(true);
    }

    public static TableReportService get() {
        return ServiceUtil.requireService(TableReportService.class);
    }

    /**
     * For each value column: its first and last value, the change and the yearly change between
     * the first and the last date, and its low and high. Scaled columns (percent since the first
     * row) are compared as levels, 100 + value.
     */
    public String createHighlightTimeReport(TimeTableModel model, String label) {
        StringBuilder b = new StringBuilder("<HTML><body><h3>").append(label).append("</h3><table>");
        if (model.getRowCount() == 0) {
            return b.append("</table>No data</body></HTML>").toString();
        }
        Date first = model.getFirstDate();
        Date last = model.getLastDate();
        HtmlUtil.emitTableHeader(b, "First", "Last", "Change %", "Annualized %", "Low", "High");
        for (int col = 1; col < model.getColumnCount(); col++) {
            Object a = model.getValueAt(0, col);
            Object z = model.getValueAt(model.getRowCount() - 1, col);
            com.jidesoft.chart.util.Pair<Double, Double> range = model.getRange(col);
            if (!(a instanceof Number) || !(z instanceof Number) || range == null) {
                continue;
            }
            double start = ((Number) a).doubleValue();
            double end = ((Number) z).doubleValue();
            // a scaled column holds percents since the first row: compared as levels of 100 + v
            double offset = model.isScaled(col) ? 100 : 0;
            double change = (end - start) / Math.abs(start + offset);
            double annual = FinanceUtil.adjustToAnnual(first, last, 1 + change) - 1;
            HtmlUtil.emitRow(model.getColumnLabel(col), null, null, b, start, end, change * 100,
                    annual * 100, range.getFirst(), range.getSecond());
        }
        return b.append("</table></body></HTML>").toString();
    }
}
