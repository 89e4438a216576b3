package eye;

import eye.client.yaml.AccountDataService;
import eye.client.yaml.TimeTableModel;
import eye.page.stock.DataEditorPage;
import eye.prop.StockPropService;
import eye.service.ConnectionService;
import eye.service.ServiceUtil;
import eye.service.stock.report.TableReportService;
import eye.swing.ColorService;
import eye.swing.SwingRenderingService;
import eye.transfer.EyeTable;
import eye.transfer.TsvLoader;
import eye.util.DataEntryException;
import eye.util.DateUtil;
import eye.vodel.common.graph.TimeChartVodel;
import eye.vodel.service.naming.NamingService;
import eye.vodel.term.ClassifyService;
import eye.vodel.term.Ops;
import eye.vodel.term.userparser.ValueParserService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Starts the stock client on a time table: java eye.EyeApp TABLE.tsv. The table is tab-separated:
 * a header line "date", then the names of the value columns (a name ending in "%" marks a column
 * that holds the percent change since the first row), then one line a date (yyyy-mm-dd or
 * m/d/yyyy) with its numbers. It shows a strategy page with the table's time chart.
 */
public class EyeApp {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java eye.EyeApp TABLE.tsv  (columns: date, then values)");
            System.exit(2);
        }
        File file = new File(args[0]);
        TimeTableModel table;
        try {
            table = loadTimeTable(file);
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e.getMessage());
            System.exit(1);
            return;
        }
        SwingUtilities.invokeAndWait(() -> start(file.getName(), table));
    }

    /** The services of the client; each replaces one of its class registered before. */
    public static void registerServices() {
        ServiceUtil.register(new ConnectionService());
        ServiceUtil.register(new SwingRenderingService());
        ServiceUtil.register(new ValueParserService());
        ServiceUtil.register(new StockPropService());
        ServiceUtil.register(new NamingService());
        ServiceUtil.register(new ClassifyService());
        ServiceUtil.register(new TableReportService());
        ServiceUtil.register(new ColorService());
        ServiceUtil.register(new AccountDataService());
    }

    /** Shows the strategy page of the table; runs on the event thread. */
    public static DataEditorPage start(String label, TimeTableModel table) {
        registerServices();
        Ops.init();
        DataEditorPage page = new DataEditorPage("Strategy: " + label);
        page.add(new TimeChartVodel(label, table));
        SwingRenderingService.get().renderPage();
        return page;
    }

    /** Reads a time table file; a missing file or a bad line is reported with its line number. */
    public static TimeTableModel loadTimeTable(File file) throws IOException {
        EyeTable raw = TsvLoader.load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), true);
        List<String> names = new ArrayList<>(raw.getColumnNames());
        if (names.size() < 2 || !names.get(0).trim().equalsIgnoreCase("date")) {
            throw new DataEntryException("the first line must be: date, then the names of the value columns");
        }
        boolean[] scaled = new boolean[names.size()];
        for (int c = 1; c < names.size(); c++) {
            String n = names.get(c).trim();
            scaled[c] = n.endsWith("%");
            names.set(c, scaled[c] ? n.substring(0, n.length() - 1).trim() : n);
        }
        names.set(0, "date");
        EyeTable table = new EyeTable(names);
        for (int c = 1; c < names.size(); c++) {
            table.setScaled(c, scaled[c]);
        }
        for (int r = 0; r < raw.getRowCount(); r++) {
            int line = r + 2;
            Object[] row = new Object[names.size()];
            Object date = raw.getValueAt(r, 0);
            if (date == null) {
                throw new DataEntryException("line " + line + " has no date");
            }
            try {
                row[0] = DateUtil.parseUserDate(date.toString()).getTime();
            } catch (DataEntryException e) {
                throw new DataEntryException("line " + line + ": " + e.getMessage());
            }
            for (int c = 1; c < names.size(); c++) {
                Object v = raw.getValueAt(r, c);
                if (v != null && !(v instanceof Double)) {
                    throw new DataEntryException("line " + line + ": " + v + " is not a number");
                }
                row[c] = v;
            }
            table.addRow(row);
        }
        if (table.getRowCount() == 0) {
            throw new DataEntryException("the table has no rows");
        }
        return new TimeTableModel(table);
    }
}
