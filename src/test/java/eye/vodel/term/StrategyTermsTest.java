/*
 * These tests check strategy terms: undo, the clipboard, operator conversion, templates, time
 * amounts, naming, name checks and the parsing of user text. The services and Ops are set up once
 * for the class. Each test then gets a new DataEditorPage strategy holding one empty root term,
 * and the terms added to that root register their names in Env, where the tests look them up.
 */
package eye.vodel.term;

import static org.junit.Assert.*;

import eye.page.stock.DataEditorPage;
import eye.prop.OpType;
import eye.prop.PropLookupService;
import eye.prop.StockPropService;
import eye.service.ServiceUtil;
import eye.util.DataEntryException;
import eye.vodel.page.Env;
import eye.vodel.service.naming.NamingService;
import eye.vodel.term.userparser.ValueParserService;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StrategyTermsTest {
    /**
     * Both are replaced before each test, so no test sees another's terms.
     */
    StrategyVodel strategy;
    RootTermVodel root;

    @BeforeClass
    public static void services() {
        ServiceUtil.register(new ValueParserService());
        ServiceUtil.register(new StockPropService());
        ServiceUtil.register(new NamingService());
        ServiceUtil.register(new ClassifyService());
        Ops.init();
    }

    @Before
    public void page() {
        // The page's strategy is used so that the HTML overview test can reach the page through
        // getParent.
        strategy = new DataEditorPage("Test").strategy;
        root = new RootTermVodel();
        strategy.add(root);
    }

    /**
     * Sets child i to values[i] in order; the term must have at least as many children as values,
     * and each of those children must be a ValueTermVodel.
     */
    private static TermVodel withValues(TermVodel t, Object... values) {
        for (int i = 0; i < values.length; i++) {
            ((ValueTermVodel) t.getChild(i)).setValue(values[i], false);
        }
        return t;
    }

    @Test
    public void undoRestoresThePreviousTerms() {
        TermVodel a = withValues(new TermVodel(Ops.ONLYIF), true, 1.0, 2.0);
        root.add(a);
        a.setName("a");
        // The snapshot is taken before the delete, so undo brings back the root term with a under
        // its name "a" and makes it the cell's focus; a second undo returns null because only one
        // snapshot was taken.
        strategy.undoBuffer.takeSnapshot(a);
        a.deleteTerm();
        assertEquals(0, root.getChildCount());

        StrategyVodel.UndoBuffer.UndoCell cell = strategy.undoBuffer.undo();
        RootTermVodel restored = strategy.getRootTerms().get(0);
        assertEquals(1, strategy.getRootTerms().size());
        assertSame(Env.get("a"), restored.getChild(0));
        assertSame(cell.focus, restored.getChild(0));
        // The doubles 1.0 and 2.0 print without a decimal part.
        assertEquals("onlyif true then 1 else 2", restored.getChild(0).toPrettyString());
        assertNull(strategy.undoBuffer.undo());
    }

    @Test
    public void cutAndPasteThroughTheClipboard() {
        TermVodel a = new TermVodel(Ops.ONLYIF);
        root.add(a);
        a.setName("a");
        strategy.clipboard.clearAll();
        // Adding a to the clipboard takes it out of the root; popClip returns the same object, and
        // its name stays bound in Env.
        strategy.clipboard.addClip(a);
        assertEquals(0, root.getChildCount());
        assertSame(a, strategy.clipboard.peek());
        TermVodel pasted = strategy.clipboard.popClip();
        root.add(pasted);
        assertSame(a, pasted);
        assertSame(a, Env.get("a"));
        // a dead clip is dropped
        TermVodel b = new TermVodel(Ops.ONLYIF);
        strategy.clipboard.addClip(b);
        // Killing a term that is on the clipboard drops it, so peek returns null.
        b.kill(false);
        assertNull(strategy.clipboard.peek());
    }

    @Test
    public void ifElseConvertsATermAndKeepsOneElse() {
        TermVodel t = withValues(new TermVodel(Ops.ONLYIF), true, 1.0, 2.0);
        IfElseOp ifElse = new IfElseOp();
        // The three children of onlyif become two: an if-else item holding the condition and the
        // then value, and an else holding 2.0.
        t.becomeOp(ifElse);
        assertEquals(2, t.getChildCount());
        assertSame(ifElse.ifElseItemOp, t.getChild(0).op);
        assertEquals(2, t.getChild(0).getChildCount());
        assertSame(ifElse.elseOp, t.getChild(1).op);
        assertEquals(2.0, t.getChild(1).getChild(0).getValue());

        TermVodel old = new TermVodel();
        // A term holding only an else-if item gets an else whose value is the Undefined prop.
        old.add(Ops.ELSE_IF.createChild(0));
        old.becomeOp(ifElse);
        assertSame(ifElse.ifElseItemOp, old.getChild(0).op);
        assertSame(PropLookupService.get().getProp("Undefined"), old.getChild(1).getChild(0).getValue());
        // removing the else puts back an empty one
        ifElse.removeChild(old, old.getChild(1));
        assertSame(ifElse.elseOp, old.getChild(1).op);
    }

    @Test
    public void templateTypeChecksAndPrettyPrints() {
        // The spec "a:num ratio b:num" declares two typed slots and "a ratio b" is how it prints;
        // putting a boolean value in a numeric slot makes typeCheck throw.
        TemplateOp ratio = new TemplateOp("ratio", OpType.numOp, "a:num ratio b:num", "a ratio b");
        TermVodel t = withValues(new TermVodel(ratio), 1.0, 2.5);
        assertEquals("1 ratio 2.5", t.toPrettyString());
        t.typeCheck();
        ValueTermVodel bool = new ValueTermVodel();
        bool.op = Ops.getValueFor(OpType.boolOp);
        t.getChild(1).replaceWith(bool, true);
        try {
            t.typeCheck();
            fail();
        } catch (DataEntryException expected) {
        }

        // A slot written "n:num days" becomes a DAYS time term whose value uses a TimeFormatter.
        TemplateOp avg = new TemplateOp("avg", OpType.numOp, "avg x:num over n:num days", "avg x over n days");
        TermVodel a = new TermVodel(avg);
        assertSame(TimeOp.DAYS, a.getChild(1).op);
        assertTrue(((ValueTermVodel) a.getChild(1).getChild(0)).codedFormatter instanceof TimeFormatter);
    }

    @Test
    public void overviewShowsComparisonsAsText() {
        TemplateOp less = new TemplateOp("<", OpType.boolOp, "a:num < b:num", "a < b");
        TermVodel t = withValues(new TermVodel(less), 1.0, 2.5);
        root.add(t);
        t.setName("cheap");
        // The page title becomes the heading, the term's name is shown in bold, and "<" is escaped
        // as "&lt;".
        assertEquals("<h1>Test</h1><ul><li><b>cheap</b> = 1 &lt; 2.5</li></ul>", ((DataEditorPage) strategy.getParent()).getHtmlOverview());
    }

    @Test
    public void timeFormatterTurnsTextIntoAmountAndOp() {
        // The arrays are read in step: "5 days" gives DAYS 5, "2y" YEARS 2, "252" YEARS 1, "126"
        // QUARTERS 2 and "100" DAYS 100.
        String[] texts = {"5 days", "2y", "252", "126", "100"};
        TimeOp[] ops = {TimeOp.DAYS, TimeOp.YEARS, TimeOp.YEARS, TimeOp.QUARTERS, TimeOp.DAYS};
        int[] amounts = {5, 2, 1, 2, 100};
        for (int i = 0; i < texts.length; i++) {
            TermVodel t = TimeOp.createTimeVodel(texts[i]);
            assertSame(texts[i], ops[i], t.op);
            assertEquals(texts[i], amounts[i], (int) TimeOp.getAmmountFor(t));
        }
        // Both the singular and the plural midpoint words are accepted.
        assertSame(TimeOp.MONTH_MIDPOINTS, TimeOp.createTimeVodel("3 monthly midpoint").op);
        assertSame(TimeOp.QUARTER_MIDPOINTS, TimeOp.createTimeVodel("3 quarterly midpoints").op);
    }

    @Test
    public void namerNamesNewTerms() {
        // Names come from the op or the prop: the second if-else term gets the suffix "_2", and
        // the Sales value is named "sales".
        TermVodel first = new TermVodel(new IfElseOp());
        TermVodel second = new TermVodel(new IfElseOp());
        ValueTermVodel sales = new ValueTermVodel();
        sales.setValue(PropLookupService.get().getProp("Sales"), false);
        for (TermVodel t : new TermVodel[] {first, second, sales}) {
            root.add(t);
            NamingService.get().createName(t);
        }
        assertEquals("clause", first.getName());
        assertEquals("clause_2", second.getName());
        assertEquals("sales", sales.getName());
        assertSame(second, Env.get("clause_2"));
    }

    @Test
    public void termInfoRefusesBadAndDuplicateNames() {
        TermVodel a = new TermVodel(Ops.ONLYIF);
        root.add(a);
        a.setName("plot_x");
        TermVodel b = new TermVodel(Ops.ONLYIF);
        root.add(b);
        // Each of the three names is refused with a DataEntryException; afterwards "y" is accepted
        // and bound to b.
        for (String name : new String[] {"Bad name", "plot_x", "x"}) {
            try {
                b.setName(name);
                fail(name);
            } catch (DataEntryException expected) {
            }
        }
        b.setName("y");
        assertSame(b, Env.get("y"));
    }

    @Test
    public void valueParserParsesUserText() {
        // "3%" parses to 0.03 and "12.5k" to 12500.0; under the wildcard type "3years" gives 756,
        // three times the 252 that the time test reads as one year.
        assertEquals(0.03, (Double) ValueParserService.parse("3%", OpType.numOp), 1e-12);
        assertEquals(12500.0, ValueParserService.parse("12.5k", OpType.numOp));
        assertEquals(756, ValueParserService.parse("3years", OpType.wildcardOp));
        assertSame(PropLookupService.get().getProp("Sales"), ValueParserService.parse("Sales", OpType.wildcardOp));
        Calendar c = Calendar.getInstance();
        c.setTime((Date) ValueParserService.parse("3/14/2015", OpType.wildcardOp));
        // Calendar months count from zero, so 3/14/2015 must pack to 2015·10000 + 2·100 + 14 =
        // 20150214.
        assertEquals(2015 * 10000 + 2 * 100 + 14, c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH));
        try {
            // Malformed number text throws UserParseException, while parseValue returns null for
            // text it cannot read.
            ValueParserService.parse("1.2.3", OpType.numOp);
            fail();
        } catch (UserParseException expected) {
        }
        assertNull(ValueParserService.get().parseValue(new ValueTermVodel(), "zzz qq"));
    }
}
