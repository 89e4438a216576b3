// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.model.Highlight (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.model;

import java.util.Objects;

/** A named kind of highlighted point; equal names are equal highlights. */
public class Highlight {
    private final String name;

    public Highlight(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Highlight && Objects.equals(name, ((Highlight) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
