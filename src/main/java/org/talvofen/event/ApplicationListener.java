package org.talvofen.event;

import java.util.EventListener;

/**
 * Receives the application events it was added to the EventBus for.
 */
public interface ApplicationListener extends EventListener {

    public void handleEvent(ApplicationEvent event);
}
