/*
 * These tests drive the stock client that EyeApp starts on a generated tab-separated table, and
 * check its chart, legend, tip, menus, table dock and publish output. start writes the table to a
 * temporary directory, loads it, starts the client on the event thread and keeps the result dock's
 * chart view in a static field that every test shares. The helpers find chart models by name, turn
 * a data point into a pixel on its own y axis, find buttons and labels by text, and walk menu
 * paths. settle lets queued work finish between steps that leave the event thread.
 */
package eye;

import static org.junit.Assert.*;
import static org.talvofen.EditorTestSupport.answer;
import static org.talvofen.EditorTestSupport.click;
import static org.talvofen.EditorTestSupport.onEdt;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;

import eye.client.yaml.TimeTableModel;
import eye.swing.S;
import eye.swing.common.graph.LogTransform;
import eye.swing.common.graph.TimeChart;
import eye.swing.common.graph.TimeChartLegend;
import eye.swing.common.graph.TimeChartModel;
import eye.swing.common.graph.TimeChartView;
import eye.swing.stock.DataEditorView;
import eye.util.DataEntryException;
import eye.vodel.term.Ops;
import eye.vodel.term.StrategyVodel;
import eye.vodel.term.TermVodel;
import eye.vodel.term.TimeOp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.View;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.talvofen.EditorTestSupport;

/**
 * The stock client started by EyeApp on a table of three columns. The tests run by name: the legend is
 * pressed before a point's tip is shown, and Publish, whose reports stay on screen, runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EyeAppTest {
    /**
     * Temporary directory that holds the generated table, the bad table and the publish output for
     * the whole class.
     */
    static File dir;
    /**
     * Set once in start from the root's result dock; chart() and every test read the chart through
     * it, so later tests see what earlier ones left.
     */
    static TimeChartView view;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("eye").toFile();
        // The assert_ok column is there so the chart test can check that assert_ lines start
        // hidden.
        StringBuilder tsv = new StringBuilder("date\tgrowth%\tprice\tassert_ok\n");
        for (int i = 0; i < 40; i++) {
            // Row i gives month i % 12 + 1 and year 2019 + i / 12, so i = 0 is
            // "1/1/2019\t0.0\t1000.0\t0", i = 13 is "2/1/2020\t19.5\t1260.0\t1", and the 40 rows
            // end at 4/1/2022.
            tsv.append(String.format("%d/1/%d\t%.1f\t%.1f\t%d%n", i % 12 + 1, 2019 + i / 12, i * 1.5, 1000.0 + 20 * i, i % 2));
        }
        File table = new File(dir, "table.tsv");
        Files.write(table.toPath(), tsv.toString().getBytes());
        // The table is loaded on the test thread before the client starts; the last test shows
        // this call throws on bad rows or a missing file.
        TimeTableModel model = EyeApp.loadTimeTable(table);
        // invokeAndWait returns only after start has run, so S.root exists before settle and the
        // cast below.
        SwingUtilities.invokeAndWait(() -> EyeApp.start("table", model));
        settle();
        // Assumes the root is a DataEditorView whose result dock shows a TimeChartView; if not,
        // the class fails before any test runs.
        view = (TimeChartView) ((DataEditorView<?>) S.root).resultDock.view;
    }

    /**
     * Five rounds of a 200 ms sleep and then an empty invokeAndWait, about one second in all; each
     * empty task returns only after the events queued ahead of it have run.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    static TimeChart chart() {
        return view.chart;
    }

    /**
     * Returns null when no model of that name is on the chart, which the tests use to check that a
     * line is hidden.
     */
    static ChartModel model(String name) {
        for (ChartModel m : chart().getModels()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Uses the model's own y axis when its TimeChartModel has one, as price does, and otherwise
     * the chart's main y axis; every model on the chart must be a TimeChartModel.
     */
    static Point pixel(ChartModel m, int index) {
        Chartable p = m.getPoint(index);
        return chart().calculatePixelPoint(new Point2D.Double(p.getX().position(), p.getY().position()),
                ((TimeChartModel) m).yAxis == null ? chart().getYAxis() : ((TimeChartModel) m).yAxis);
    }

    /**
     * Returns the first component of the type under c, other than c itself, whose text contains
     * text; null text matches the first one. With non-null text, any match that is not an
     * AbstractButton is cast to JLabel, so only buttons and labels can be searched by text.
     */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (T child : EditorTestSupport.find(c, type)) {
            if (child != c && (text == null || String.valueOf(child instanceof AbstractButton
                    ? ((AbstractButton) child).getText() : ((JLabel) child).getText()).contains(text))) {
                return child;
            }
        }
        return null;
    }

    /** The item at the path of menu texts, such as Edit, Edit term, Replace operator. */
    static AbstractButton menuItem(String menu, String... path) {
        JMenuItem at = null;
        // The loop does not stop at a match, so if two menus share a name the last one is used.
        for (int i = 0; i < S.frame.getJMenuBar().getMenuCount(); i++) {
            if (S.frame.getJMenuBar().getMenu(i).getText().equals(menu)) {
                at = S.frame.getJMenuBar().getMenu(i);
            }
        }
        for (String item : path) {
            // Each step of the path must name a submenu that exists under the item found by the
            // step before.
            JMenu m = (JMenu) at;
            at = null;
            for (int j = 0; j < m.getItemCount(); j++) {
                // getItem returns null for separators, so those entries are skipped.
                if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
                    at = m.getItem(j);
                }
            }
        }
        if (at == null) {
            throw new AssertionError(menu + " > " + String.join(" > ", path));
        }
        return at;
    }

    /** The variable of a new tab, made by Edit > New Tab. */
    static TermVodel newTab() throws Exception {
        TermVodel var = onEdt(() -> {
            menuItem("Edit", "New Tab").doClick();
            // The new tab is the last root term, and its first child is the variable the caller
            // edits.
            return StrategyVodel.get().getRootTerms().get(StrategyVodel.get().getRootTerms().size() - 1).getChild(0);
        });
        // Runs after leaving the event thread, so the new tab's interface work is done before the
        // caller clicks menu items.
        settle();
        return var;
    }

    @Test
    public void arrowKeysDoNothingBeforeAPointIsPicked() throws Exception {
        onEdt(() -> {
            // This test sorts first by name, so no point has been picked yet, and the arrow keys
            // must leave the selection null.
            for (int key : new int[] {KeyEvent.VK_RIGHT, KeyEvent.VK_UP}) {
                chart().dispatchEvent(new KeyEvent(chart(), KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
            }
            assertNull(chart().selection);
            return null;
        });
    }

    @Test
    public void chartDrawsEachColumnOnItsAxisWithALegend() throws Exception {
        onEdt(() -> {
            ChartModel growth = model("growth");
            ChartModel price = model("price");
            assertNotNull(growth);
            assertNull("assert_ lines start hidden", model("assert_ok"));
            assertNotNull("price has its own axis", ((TimeChartModel) price).yAxis);
            Rectangle plot = chart().getPlotArea();
            // Grown by one pixel so that points at the smallest and largest values, which sit on
            // the plot's edges, still count as inside.
            plot.grow(1, 1);
            for (ChartModel m : new ChartModel[] {growth, price}) {
                for (int i = 0; i < m.getPointCount(); i++) {
                    assertTrue(m.getName() + i, plot.contains(pixel(m, i)));
                }
            }
            // The chart is painted into an image, and each line must cover more than 100 pixels of
            // exactly its style's line colour, which shows it was drawn and not only placed.
            BufferedImage image = new BufferedImage(chart().getWidth(), chart().getHeight(), BufferedImage.TYPE_INT_RGB);
            chart().paint(image.getGraphics());
            for (ChartModel m : new ChartModel[] {growth, price}) {
                int drawn = 0;
                for (int x = 0; x < image.getWidth(); x++) {
                    for (int y = 0; y < image.getHeight(); y++) {
                        drawn += image.getRGB(x, y) == chart().getStyle(m).getLineColor().getRGB() ? 1 : 0;
                    }
                }
                assertTrue(m.getName(), drawn > 100);
            }
            assertNotNull(find(view.legend, JLabel.class, "growth"));
            JLabel priceLabel = find(view.legend, JLabel.class, "price");
            // A legend built with true lists only scaled lines, and price, which has its own axis,
            // must be missing from it.
            TimeChartLegend scaledOnly = new TimeChartLegend(view, true);
            assertNull("price is not scaled", find(scaledOnly, JLabel.class, "price"));
            // A single press at (2, 2) on the price label opens the chart tip with a Hide line
            // button.
            priceLabel.dispatchEvent(new MouseEvent(priceLabel, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
            find(chart().tip.panel, AbstractButton.class, "Hide line").doClick();
            assertNull(model("price"));
            // Putting price back leaves the chart as it was for the tests that run after this one.
            view.showLine(price);
            assertNotNull(model("price"));
            return null;
        });
    }

    @Test
    public void logScaleNearestPointAndMark() throws Exception {
        onEdt(() -> {
            // With log scale on, the main axis gets a LogTransform and lines off that axis are
            // taken off the chart; turning it off clears the transform and brings price back.
            view.setLog(true);
            assertTrue(chart().getYAxis().getAxisTransform() instanceof LogTransform);
            assertEquals(1.0, chart().getYAxis().toScale(900), 1e-9);
            assertNull("lines off the main axis are hidden", model("price"));
            view.setLog(false);
            assertNull(chart().getYAxis().getAxisTransform());
            assertNotNull(model("price"));

            ChartModel growth = model("growth");
            // A popup at the pixel of growth's point 5 makes growth the nearest model and selects
            // index 5; Set Mark then keeps that point, so the popup at point 30 shows an
            // Annualized report from the mark.
            chart().showPopup(pixel(growth, 5));
            assertSame(growth, chart().nearest);
            assertEquals(5, chart().selection.getIndex());
            assertTrue(chart().tip.isShowing());
            find(chart().tip.panel, AbstractButton.class, "Set Mark").doClick();
            chart().showPopup(pixel(growth, 30));
            JLabel report = find(chart().tip.panel, JLabel.class, "Annualized");
            // The report label is painted, and more than 1000 pixels of the fixed colour
            // 0xffdedede show that the growth row has its background.
            BufferedImage image = new BufferedImage(report.getWidth(), report.getHeight(), BufferedImage.TYPE_INT_RGB);
            report.paint(image.getGraphics());
            int background = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    background += image.getRGB(x, y) == 0xffdedede ? 1 : 0;
                }
            }
            assertTrue("the growth row is drawn on its background colour: " + background, background > 1000);
            List<Integer> cells = new ArrayList<>();
            // BasicHTML keeps the rendered View of an HTML label under propertyKey; walking its
            // document records the cell count of each tr, and the heading row must have as many
            // cells as the first value row.
            ElementIterator rows = new ElementIterator(((View) report.getClientProperty(BasicHTML.propertyKey)).getDocument());
            for (Element e = rows.next(); e != null; e = rows.next()) {
                if (e.getName().equals("tr")) {
                    cells.add(e.getElementCount());
                }
            }
            assertEquals("the headings stand over the value columns", cells.get(1), cells.get(0));
            JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, chart());
            int at = tabs.getSelectedIndex();
            // Switching to the other tab and validating hides the chart, and the tip must hide
            // with it; after switching back, a fresh popup must show again.
            tabs.setSelectedIndex(at == 0 ? 1 : 0);
            tabs.validate();
            assertFalse("the tip goes with the chart's tab", chart().tip.panel.isShowing());
            tabs.setSelectedIndex(at);
            tabs.validate();
            chart().showPopup(pixel(growth, 30));
            assertTrue(chart().tip.panel.isShowing());
            return null;
        });
    }

    @Test
    public void editMenuActsOnTheStrategy() throws Exception {
        onEdt(() -> {
            StrategyVodel strategy = StrategyVodel.get();
            int tabs = strategy.getRootTerms().size();
            // New Tab adds one root term whose first child already has a name, Undo removes it,
            // and Clear clipboard empties a clipboard that holds one clip.
            menuItem("Edit", "New Tab").doClick();
            assertEquals(tabs + 1, strategy.getRootTerms().size());
            assertNotNull(strategy.getRootTerms().get(tabs).getChild(0).getName());
            menuItem("Edit", "Undo").doClick();
            assertEquals(tabs, strategy.getRootTerms().size());
            strategy.clipboard.addClip(new TermVodel(Ops.ONLYIF));
            menuItem("Edit", "Clear clipboard").doClick();
            assertNull(strategy.clipboard.peek());
            return null;
        });
    }

    @Test
    public void newTabShowsTheReplacedOperator() throws Exception {
        TermVodel var = newTab();
        // The menu item replaces the operator of the new tab's variable with the one named through
        // answer, and the result must print like a fresh onlyif term.
        click(menuItem("Edit", "Edit term", "Replace operator"));
        answer("onlyif");
        assertEquals(new TermVodel(Ops.ONLYIF).toPrettyString(), onEdt(() -> var.toPrettyString()));
    }

    @Test
    public void ifElseAndTimeOperatorsAreAddedByName() throws Exception {
        TermVodel var = newTab();
        // The order of the names fixes the order of the children: if-else becomes child 0 and days
        // child 1.
        for (String name : new String[] {"if-else", "days"}) {
            click(menuItem("Edit", "Edit term", "Add Operator"));
            answer(name);
        }
        onEdt(() -> {
            assertEquals("if-else", var.getChild(0).op.getName());
            assertSame(TimeOp.DAYS, var.getChild(1).op);
            return null;
        });
    }

    @Test
    public void dateColumnOfTheTableDockShowsDates() throws Exception {
        onEdt(() -> {
            for (JTable t : EditorTestSupport.find(S.frame, JTable.class)) {
                // Only the table whose model is the chart vodel's source is checked; its first
                // date cell must render as "1/1/2019", the first row of the generated table.
                if (t.getModel() == view.getVodel().getSource()) {
                    assertEquals("1/1/2019", ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0)).getText());
                    return null;
                }
            }
            throw new AssertionError("no table dock");
        });
    }

    @Test
    public void publishWritesTheReportScreenshotsAndZip() throws Exception {
        File out = new File(dir, "published");
        onEdt(() -> {
            // settle below gives the publish dialog time to appear before it is filled in.
            menuItem("File", "Publish...").doClick();
            return null;
        });
        settle();
        onEdt(() -> {
            // Any showing dialog that has a text field gets the output path and a press on OK.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JTextField.class, null) != null) {
                    find((JDialog) w, JTextField.class, null).setText(out.getPath());
                    find((JDialog) w, AbstractButton.class, "OK").doClick();
                }
            }
            return null;
        });
        // The zip is written beside the output directory; the loop waits up to 100 rounds of 200
        // ms, 20 seconds, for it.
        File zip = new File(out.getPath() + ".zip");
        for (int i = 0; i < 100 && !zip.exists(); i++) {
            Thread.sleep(200);
        }
        assertTrue(zip.exists());
        String index = new String(Files.readAllBytes(new File(out, "index.html").toPath()));
        // "table" is the strategy name that start passed to EyeApp.start.
        assertTrue(index.contains("Strategy: table"));
        assertTrue(index.contains("src=\"Results.jpg\""));
        assertTrue(new File(out, "Results.jpg").length() > 0);
        assertTrue(new File(out, "editor.yyml.txt").exists());
    }

    @Test
    public void badTableFilesAreReported() throws Exception {
        File bad = new File(dir, "bad.tsv");
        Files.write(bad.toPath(), "date\tx\n1/2/2020\t1\n1/3/2020\tlots\n".getBytes());
        try {
            EyeApp.loadTimeTable(bad);
            fail();
        } catch (DataEntryException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("line 3"));
        }
        try {
            // A missing file fails with an IOException rather than a DataEntryException.
            EyeApp.loadTimeTable(new File(dir, "missing.tsv"));
            fail();
        } catch (java.io.IOException expected) {
        }
    }
}
