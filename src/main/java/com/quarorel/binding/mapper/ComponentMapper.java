package com.quarorel.binding.mapper;

import com.quarorel.binding.LiveMapper;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * This is a mapper for a JComponent that can propagate its changes (that is any of its properties) (with the
 * help of a PropertyChangeListener) as well.
 */
public class ComponentMapper extends BeanMapper implements LiveMapper {

    /**
     * Kept again here because the superclass field is private and listener registration needs the
     * JComponent type.
     */
    private JComponent bean;
    private String beanPropertyKey;

    /**
     * Creates a new ComponentMapper from the map key to the specific property of the component.
     *
     * @param keyForMap        the key in the map
     * @param bean             the component
     * @param beanPropertyKey  the property key of the component
     */
    public ComponentMapper(String keyForMap, JComponent bean, String beanPropertyKey) {
        super(keyForMap, bean, beanPropertyKey);
        this.bean = bean;
        this.beanPropertyKey = beanPropertyKey;
    }

    /**
     * The component propagates its changes via the standard JComponent mechanism using the
     * {@link JComponent#addPropertyChangeListener(String, java.beans.PropertyChangeListener)} method.
     *
     * @param listener the {@link PropertyChangeListener} to use
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Only changes fired under this exact name reach the listener. The superclass uses the
        // same name for its property lookup.
        bean.addPropertyChangeListener(beanPropertyKey, listener);
    }
}
