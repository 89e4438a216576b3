/*
 * Resolves one named property of a bean class through JavaBeans introspection, then reads or
 * writes it on beans of that class. Both get and set pass through invoke, which turns a missing
 * accessor or a failing call into an IllegalStateException.
 */
package com.quarorel.binding;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One property of a bean class, read and written through its getter and setter.
 */
public class BeanProperty {
    private final PropertyDescriptor descriptor;

    public BeanProperty(Class beanClass, String property) {
        try {
            // Names match exactly; returning on the first match leaves the final field assigned,
            // so the throw below runs only when no name matched.
            for (PropertyDescriptor d : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
                if (d.getName().equals(property)) {
                    descriptor = d;
                    return;
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("No property " + property + " in " + beanClass.getName());
    }

    public Object get(Object bean) {
        return invoke(descriptor.getReadMethod(), bean);
    }

    public void set(Object bean, Object value) {
        invoke(descriptor.getWriteMethod(), bean, value);
    }

    private Object invoke(Method method, Object bean, Object... args) {
        // A property without a setter has a null write method, so set fails here; an empty args
        // array marks a read.
        if (method == null) {
            throw new IllegalStateException("Property " + descriptor.getName() + " cannot be "
                    + (args.length == 0 ? "read" : "written"));
        }
        try {
            return method.invoke(bean, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Wraps the exception the getter or setter itself threw.
            throw new IllegalStateException(e.getCause());
        }
    }
}
