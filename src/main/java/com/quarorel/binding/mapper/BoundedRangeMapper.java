/*
 * Copies the integer value of a BoundedRangeModel to and from a map entry stored as decimal text,
 * and turns the model's change notifications into property change events named "value". A saved
 * value round-trips through update: 42 is stored as "42" and parsed back to 42.
 */
package com.quarorel.binding.mapper;

import com.quarorel.binding.LiveMapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This mapper handles {@link JScrollBar}s and {@link JSlider}s.
 */
public class BoundedRangeMapper implements LiveMapper {

    private String key;
    private BoundedRangeModel comp;

    public BoundedRangeMapper(String key, BoundedRangeModel comp) {
        this.key = key;
        this.comp = comp;
    }

    @Override
    public void save(Map map) {
        map.put(key, String.valueOf(comp.getValue()));
    }

    @Override
    public void update(Map map) {
        // A missing key passes null to parseInt, which throws NumberFormatException, as does any
        // non-numeric text.
        comp.setValue(Integer.parseInt((String) map.get(key)));
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        comp.addChangeListener(new ChangeAdapter(listener));
    }

    ///////////////////////////////////////////////////////// INNER CLASSES //////////////////////////////////////////////////

    private class ChangeAdapter implements ChangeListener {

        private PropertyChangeListener l;

        public ChangeAdapter(PropertyChangeListener l) {
            this.l = l;
        }

        @Override
        public void stateChanged(ChangeEvent event) {
            // The old value is not tracked, so it is null; the new value is read from the model
            // when the event arrives, not taken from the event itself.
            l.propertyChange(new PropertyChangeEvent(event.getSource(), "value", null, new Integer(comp.getValue())));
        }
    }
}
