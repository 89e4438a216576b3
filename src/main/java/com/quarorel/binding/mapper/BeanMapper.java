package com.quarorel.binding.mapper;

import com.quarorel.binding.BeanProperty;
import com.quarorel.binding.Mapper;

import java.util.Map;

/**
 * This mapper is used to bidirectionally map from a Map to a bean and vice versa.
 */
public class BeanMapper implements Mapper {

    private String keyForMap;
    private Object bean;
    private BeanProperty beanProperty;

    /**
     * Creates a new BeanMapper from a map key to a property of the given bean.
     *
     * @param keyForMap    the key into the map
     * @param bean         the bean
     * @param propertyName the name of the property
     */
    public BeanMapper(String keyForMap, Object bean, String propertyName) {
        this.keyForMap = keyForMap;
        this.bean = bean;
        // The property is looked up on the bean's runtime class, so a null bean fails here with a
        // NullPointerException.
        beanProperty = new BeanProperty(bean.getClass(), propertyName);
    }

    /**
     * Sets the property of the bean (for the key of the map) to the value with the same key in the given
     * map.
     *
     * @param map the map
     */
    @Override
    public void update(Map map) {
        // A missing key passes null to the property setter.
        beanProperty.set(bean, map.get(keyForMap));
    }

    /**
     * Sets the value (for the key of the map) in the given map to the bean's property.
     *
     * @param map the map
     */
    @Override
    public void save(Map map) {
        map.put(keyForMap, beanProperty.get(bean));
    }
}
