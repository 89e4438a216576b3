package com.quarorel.binding.mapper;

import com.quarorel.binding.LiveMapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This mapper handles {@link javax.swing.JSpinner}s.
 */
public class SpinnerMapper implements LiveMapper {

    private String key;
    private SpinnerModel comp;

    public SpinnerMapper(String key, SpinnerModel comp) {
        this.key = key;
        this.comp = comp;
    }

    @Override
    public void save(Map map) {
        // Stores the text form of whatever value object the model holds.
        map.put(key, String.valueOf(comp.getValue()));
    }

    @Override
    public void update(Map map) {
        // Only integer text parses, so a missing key or text like "1.5" throws
        // NumberFormatException. The model may also reject the Integer with
        // IllegalArgumentException.
        comp.setValue(new Integer(Integer.parseInt((String) map.get(key))));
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
            // Forwards the model's value object as is, with a null old value.
            l.propertyChange(new PropertyChangeEvent(event.getSource(), "value", null, comp.getValue()));
        }
    }
}
