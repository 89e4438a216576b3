package com.quarorel.binding;

/**
 * A map view of a bean's properties: keys are property names, values the property values.
 */
public class BeanMap extends org.apache.commons.collections.BeanMap {
    public BeanMap(Object bean) {
        super(bean);
    }
}
