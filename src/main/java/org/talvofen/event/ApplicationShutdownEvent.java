package org.talvofen.event;

/**
 * Sent by SimpleEdit.exit before the program stores its state and ends.
 */
public class ApplicationShutdownEvent extends ApplicationEvent {

    public ApplicationShutdownEvent(Object source) {
        super(source);
    }
}
