/*
 * Listens for property changes and has the MapBinder save just this one mapper's value into the
 * binder's map. When built with a property name, it ignores events for other properties.
 */
package com.quarorel.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DefaultPropertyChangeListener implements PropertyChangeListener {
    private MapBinder binder;
    private Mapper mapper;
    private String property;


    public DefaultPropertyChangeListener(MapBinder binder, Mapper mapper, String property) {
        this.binder = binder;
        this.mapper = mapper;
        this.property = property;
    }

    public DefaultPropertyChangeListener(MapBinder binder, Mapper mapper) {
        this(binder, mapper, null);
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (property == null || property.equals(event.getPropertyName())) {
            binder.save(mapper);
        }
    }
}
