package com.quarorel.action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.event.SwingPropertyChangeSupport;

/**
 * Shows a shared action for one context (the component it works on): it mirrors the action's
 * values, enabled state and changes, and runs it with the context as the event's source.
 */
public class ContextSensitiveAction implements Action {
    protected final Action delegate;
    protected final Object context;
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final SwingPropertyChangeSupport changeSupport = new SwingPropertyChangeSupport(this);

    public ContextSensitiveAction(Action delegate, Object context) {
        this.delegate = delegate;
        this.context = context;
        delegate.addPropertyChangeListener(new Forwarder(this));
    }

    public void actionPerformed(ActionEvent e) {
        delegate.actionPerformed(new ActionEvent(context, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
    }

    /**
     * Values put on this wrapper stay here; all others come from the shared action.
     */
    public Object getValue(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return delegate.getValue(key);
    }

    public void putValue(String key, Object value) {
        Object old = getValue(key);
        values.put(key, value);
        changeSupport.firePropertyChange(key, old, value);
    }

    public void setEnabled(boolean b) {
        delegate.setEnabled(b);
    }

    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Passes the shared action's changes on, holding the wrapper weakly so that a wrapper nobody
     * shows any more does not stay registered on the shared action.
     */
    private static class Forwarder implements PropertyChangeListener {
        private final WeakReference<ContextSensitiveAction> wrapper;

        Forwarder(ContextSensitiveAction wrapper) {
            this.wrapper = new WeakReference<ContextSensitiveAction>(wrapper);
        }

        public void propertyChange(PropertyChangeEvent evt) {
            ContextSensitiveAction action = wrapper.get();
            if (action == null) {
                ((Action) evt.getSource()).removePropertyChangeListener(this);
            } else if (evt.getPropertyName() == null || !action.values.containsKey(evt.getPropertyName())) {
                action.changeSupport.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
            }
        }
    }
}
