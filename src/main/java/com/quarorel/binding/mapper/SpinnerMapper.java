/*
 * Copies a SpinnerModel's value to and from a map entry as text, and forwards change events as
 * property change events named "value". save writes String.valueOf of the value; update turns that
 * text back into an object by matching list items or by parsing it as the type of the model's
 * current value. The round trip only works when that text form can be parsed back.
 */
package com.quarorel.binding.mapper;

import com.quarorel.binding.LiveMapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This mapper handles {@link javax.swing.JSpinner}s.
 */
public class SpinnerMapper implements LiveMapper {

    private String key;
    private SpinnerModel comp;

    public SpinnerMapper(String key, SpinnerModel comp) {
        this.key = key;
        this.comp = comp;
    }

    @Override
    public void save(Map map) {
        map.put(key, String.valueOf(comp.getValue()));
    }

    @Override
    public void update(Map map) {
        // Text is converted back to the type of value the model holds, so a missing
        // key or unparsable text throws. The model may also reject the value with
        // IllegalArgumentException.
        comp.setValue(parse((String) map.get(key)));
    }

    /**
     * List items are matched by their text first; otherwise the class of the current value chooses
     * the parser, with Integer as the fallback.
     */
    private Object parse(String text) {
        if (comp instanceof SpinnerListModel) {
            // A matching item is returned as the original list object; with no match the code
            // falls through to parsing by the current value's type.
            for (Object item : ((SpinnerListModel) comp).getList()) {
                if (String.valueOf(item).equals(text)) {
                    return item;
                }
            }
        }
        Object current = comp.getValue();
        if (current instanceof Date) {
            try {
                // This pattern matches the text Date.toString produces, so a date written by save
                // can be parsed back; a new formatter is made on each call.
                return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text);
            } catch (ParseException e) {
                throw new IllegalArgumentException(text, e);
            }
        }
        if (current instanceof Double) {
            return Double.valueOf(text);
        }
        if (current instanceof Float) {
            return Float.valueOf(text);
        }
        if (current instanceof Long) {
            return Long.valueOf(text);
        }
        if (current instanceof Short) {
            return Short.valueOf(text);
        }
        if (current instanceof Byte) {
            return Byte.valueOf(text);
        }
        // Any other current value type, including null, reaches this fallback, so "7" becomes
        // Integer 7.
        return new Integer(Integer.parseInt(text));
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        comp.addChangeListener(new ChangeAdapter(listener));
    }

    ///////////////////////////////////////////////////////// INNER CLASSES //////////////////////////////////////////////////

    private class ChangeAdapter implements ChangeListener {

        private PropertyChangeListener l;

        public ChangeAdapter(PropertyChangeListener l) {
            this.l = l;
        }

        @Override
        public void stateChanged(ChangeEvent event) {
            l.propertyChange(new PropertyChangeEvent(event.getSource(), "value", null, comp.getValue()));
        }
    }
}
