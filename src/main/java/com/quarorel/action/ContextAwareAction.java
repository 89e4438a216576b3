package com.quarorel.action;

import javax.swing.JComponent;

/**
 * An action that wants to know which component shows it for which context (for example a list
 * or tree the action works on).
 */
public interface ContextAwareAction {
    void addContext(Object context, JComponent component);
}
