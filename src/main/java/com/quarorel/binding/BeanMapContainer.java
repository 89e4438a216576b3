/*
 * Serves the properties of several named beans as one map. putBean wraps each bean in a BeanMap,
 * and put and get route a "name.property" key to that bean's BeanMap instead of the inherited
 * HashMap storage.
 */
package com.quarorel.binding;

import java.util.HashMap;
import java.util.regex.Pattern;

public class BeanMapContainer extends HashMap {
    private HashMap beanMap;
    private static Pattern DOT_SPLIT = Pattern.compile("\\.");

    public BeanMapContainer() {
        beanMap = new HashMap();
    }

    public void putBean(Object key, Object bean) {
        if (!(bean instanceof BeanMap)) {
            bean = new BeanMap(bean);
        }
        beanMap.put(key, bean);
    }

    public Object getBean(Object key) {
        return (((BeanMap)beanMap.get(key)).getBean());
    }

    public Object put(Object key, Object value) {
        // key has the form "bean.property"
        String s = key.toString();
        // The limit of 2 splits only at the first dot, so "form.address.city" reaches property
        // "address.city" of bean "form". A key with no dot leaves no ss[1] and throws.
        String[] ss = DOT_SPLIT.split(s, 2);
        return ((BeanMap)beanMap.get(ss[0])).put(ss[1], value);
    }

    public Object get(Object key) {
        String s = key.toString();
        String[] ss = DOT_SPLIT.split(s, 2);
        return ((BeanMap)beanMap.get(ss[0])).get(ss[1]);
    }
}
