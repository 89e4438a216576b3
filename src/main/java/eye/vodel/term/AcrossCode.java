/*
 * Lists the groups a value can be compared across; its formatter shows Boolean.TRUE as All and any
 * other value through String.valueOf.
 */
package eye.vodel.term;

/** Across whom a value is compared: all stocks, the industry or the sector. */
public enum AcrossCode {
    All, Industry, Sector;

    public static class AcrossFormatter implements ValueFormatter<Object> {
        @Override
        public String getFormattedValue(Object value) {
            return Boolean.TRUE.equals(value) ? All.name() : String.valueOf(value);
        }

        @Override
        public String getLabel() {
            return "across";
        }

        @Override
        public boolean handles(Object value) {
            // Only TRUE and AcrossCode values are claimed, so FALSE or a string is left to other
            // formatters.
            return Boolean.TRUE.equals(value) || value instanceof AcrossCode;
        }

        @Override
        public TermVodel setValue(ValueTermVodel vodel, Object value) {
            vodel.setValue(value, false);
            return vodel;
        }
    }
}
