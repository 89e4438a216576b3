package org.talvofen.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's event bus. Events are delivered synchronously, in the order the listeners
 * were added, to each listener whose event types include a type of the event; a listener added
 * without types receives every event.
 */
public class EventBus {

    private static EventBus instance;

    private final List<Entry> entries = new ArrayList<Entry>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void add(ApplicationListener listener, Class<? extends ApplicationEvent>... types) {
        synchronized (entries) {
            entries.add(new Entry(listener, types));
        }
    }

    public void fireEvent(ApplicationEvent event) {
        Entry[] copy;
        synchronized (entries) {
            copy = entries.toArray(new Entry[entries.size()]);
        }
        for (Entry entry : copy) {
            if (entry.accepts(event)) {
                entry.listener.handleEvent(event);
            }
        }
    }

    private static class Entry {
        final ApplicationListener listener;
        final Class<? extends ApplicationEvent>[] types;

        Entry(ApplicationListener listener, Class<? extends ApplicationEvent>[] types) {
            this.listener = listener;
            this.types = types;
        }

        boolean accepts(ApplicationEvent event) {
            if (types == null || types.length == 0) {
                return true;
            }
            for (Class<? extends ApplicationEvent> type : types) {
                if (type.isInstance(event)) {
                    return true;
                }
            }
            return false;
        }
    }
}
