package com.quarorel.action;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * Registry of shared actions: each action class is created once, on its first request, through
 * its public no-argument constructor, and the same instance is returned from then on. A
 * constructor may itself request other actions (containers add their entries this way).
 */
public class ActionManager {
    private static ActionManager defaultInstance;

    private final Map<Class, Action> actions = new HashMap<Class, Action>();

    public static synchronized ActionManager getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new ActionManager();
        }
        return defaultInstance;
    }

    /**
     * Returns the shared instance of the action class, creating it on the first call.
     *
     * @param actionClass a class implementing {@link Action}
     * @return the shared action
     */
    public synchronized Action get(Class actionClass) {
        Action action = actions.get(actionClass);
        if (action == null) {
            try {
                action = (Action) actionClass.getConstructor().newInstance();
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new IllegalStateException("Cannot create action " + actionClass.getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create action " + actionClass.getName(), e);
            }
            actions.put(actionClass, action);
        }
        return action;
    }
}
