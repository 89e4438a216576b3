/*
 * save copies a bound value into the map, and update copies it back.
 */
package com.quarorel.binding;

import java.util.Map;

public interface Mapper {
    public void save(Map props);
    public void update(Map props);
}
