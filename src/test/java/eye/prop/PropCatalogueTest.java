/*
 * Registers a StockPropService and checks the fields it loads with their types, units, categories,
 * descriptions and hidden flags, then the entity that create builds for a ticker.
 */
package eye.prop;

import static org.junit.Assert.*;

import eye.service.ServiceUtil;
import eye.util.DataEntryException;

import org.junit.Test;

public class PropCatalogueTest {

    @Test
    public void loadsTheShippedFieldsAndBuildsATickerEntity() {
        // register returns the service it registered, which PropLookupService.get() then returns.
        StockPropService props = ServiceUtil.register(new StockPropService());
        assertSame(props, PropLookupService.get());
        Prop sales = props.getProp("Sales");
        assertEquals(OpType.numOp, sales.opType);
        assertEquals("$X", sales.getUnitLabel());
        assertEquals("Income", sales.category.getName());
        assertSame(props.getProp("Profitable"), props.getThisEntity().boolProps.get("Profitable"));
        assertTrue(props.getProp("EPS").getDescription().contains("publishing date"));
        assertTrue(props.getProp("Day_of_Week").isHidden());

        // create upper-cases the owner and keeps each copied field only under its new "SPY:" name;
        // "brk.b" is refused with a DataEntryException.
        PropMap<?> spy = props.create("spy", false);
        assertEquals("SPY", spy.getOwner());
        Prop spySales = spy.allProps.get("SPY:Sales");
        assertSame(spy, spySales.owner);
        assertEquals("SPY:Sales", spySales.getFormattedValue());
        assertNull("copies are kept only under their new names", spy.allProps.get("Sales"));
        try {
            props.create("brk.b", false);
            fail();
        } catch (DataEntryException expected) {
        }
        // isAuto is true for Sales_3Y and false for Sales_Q.
        assertTrue(props.isAuto("Sales_3Y"));
        assertFalse(props.isAuto("Sales_Q"));
    }
}
