/*
 * A Mapper that also accepts property change listeners, for live binding.
 */
package com.quarorel.binding;

import java.beans.PropertyChangeListener;

public interface LiveMapper extends Mapper {
    public void addPropertyChangeListener(PropertyChangeListener l);
}
