/*
 * Copies the selected state of a ButtonModel to and from a map entry as the text "true" or
 * "false", and forwards item events as property change events named "selected".
 */
package com.quarorel.binding.mapper;

import com.quarorel.binding.LiveMapper;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.ButtonModel;

/**
 * This mapper handles {@link ButtonModel}s.
 */
public class ButtonModelMapper implements LiveMapper {

    private String key;
    private ButtonModel comp;

    public ButtonModelMapper(String key, ButtonModel comp) {
        this.key = key;
        this.comp = comp;
    }

    @Override
    public void save(Map map) {
        map.put(key, comp.isSelected() ? "true" : "false");
    }

    @Override
    public void update(Map map) {
        // Only the exact text "true" selects; a missing key, "TRUE" or any other text deselects.
        comp.setSelected("true".equals((String) map.get(key)));
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        comp.addItemListener(new ItemChangeAdapter(listener));
    }

    ///////////////////////////////////////////////////////// INNER CLASSES //////////////////////////////////////////////////

    private class ItemChangeAdapter implements ItemListener {

        private PropertyChangeListener l;

        public ItemChangeAdapter(PropertyChangeListener l) {
            this.l = l;
        }

        @Override
        public void itemStateChanged(ItemEvent event) {
            // The old value is taken as the opposite of the selected state read when the event
            // arrives, so old and new always differ.
            l.propertyChange(new PropertyChangeEvent(event.getSource(), "selected",
                comp.isSelected() ? Boolean.FALSE : Boolean.TRUE,
                comp.isSelected() ? Boolean.TRUE : Boolean.FALSE));
        }
    }
}
