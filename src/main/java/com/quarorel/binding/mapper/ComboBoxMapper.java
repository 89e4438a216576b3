/*
 * Copies the selected item of a JComboBox to and from a map entry, and forwards item events as
 * property change events named "selected".
 */
package com.quarorel.binding.mapper;

import com.quarorel.binding.LiveMapper;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * This mapper handles {@link JComboBox}es.
 */
public class ComboBoxMapper implements LiveMapper {

    private String key;
    private JComboBox comp;

    public ComboBoxMapper(String key, JComboBox comp) {
        this.key = key;
        this.comp = comp;
    }

    @Override
    public void save(Map map) {
        // Stores the selected item object as is, so update can restore it for any item type.
        map.put(key, comp.getSelectedItem());
    }

    @Override
    public void update(Map map) {
        // The value read from the map is passed on unchanged, so a missing key passes null.
        comp.setSelectedItem(map.get(key));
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
            // JComboBox fires one item event for the deselected item and another for the newly
            // selected one, so a single selection change can reach the listener twice, each time
            // with null as old value and the current selection as new value.
            l.propertyChange(new PropertyChangeEvent(event.getSource(), "selected", null, comp.getSelectedItem()));
        }
    }
}
