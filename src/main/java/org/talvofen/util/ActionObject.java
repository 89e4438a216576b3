package org.talvofen.util;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Base of objects whose methods annotated with {@link ActionMethod} are offered as actions. The
 * label "Name@control K" gives the name before the '@' and the accelerator after it. An event
 * method gets the ActionEvent as its only argument; the others are called without arguments.
 */
public class ActionObject {

    private Map<String, Action> actions;

    /**
     * The action of the method with the id, created on first request; null for an unknown id.
     */
    public synchronized Action getAction(String id) {
        if (actions == null) {
            actions = new HashMap<String, Action>();
            for (Method method : getClass().getMethods()) {
                ActionMethod annotation = method.getAnnotation(ActionMethod.class);
                if (annotation != null) {
                    actions.put(annotation.id(), new MethodAction(method, annotation));
                }
            }
        }
        return actions.get(id);
    }

    private class MethodAction extends AbstractAction {

        private final Method method;
        private final boolean event;

        MethodAction(Method method, ActionMethod annotation) {
            this.method = method;
            this.event = annotation.event();
            String label = annotation.label();
            int at = label.indexOf('@');
            putValue(NAME, at < 0 ? label : label.substring(0, at));
            if (at >= 0) {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(label.substring(at + 1)));
            }
            putValue(ACTION_COMMAND_KEY, annotation.id());
            URL icon = annotation.icon().length() > 0 ? ActionObject.this.getClass().getResource(annotation.icon()) : null;
            if (icon != null) {
                putValue(SMALL_ICON, new ImageIcon(icon));
            }
        }

        public void actionPerformed(ActionEvent e) {
            try {
                if (event) {
                    method.invoke(ActionObject.this, e);
                } else {
                    method.invoke(ActionObject.this);
                }
            } catch (InvocationTargetException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
