// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.model.RealPosition (not served):
// a position given by a double.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

public class RealPosition implements Positionable {
    private final double position;

    public RealPosition(double position) {
        this.position = position;
    }

    @Override
    public double position() {
        return position;
    }

    @Override
    public int compareTo(Positionable o) {
        return Double.compare(position, o.position());
    }

    @Override
    public String toString() {
        return String.valueOf(position);
    }
}
