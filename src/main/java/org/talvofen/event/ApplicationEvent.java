package org.talvofen.event;

import java.util.EventObject;

/**
 * Base of all events sent over the application's EventBus. A listener may consume an event to
 * tell the sender that it has been dealt with.
 */
public class ApplicationEvent extends EventObject {

    private boolean consumed;

    public ApplicationEvent(Object source) {
        super(source);
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
