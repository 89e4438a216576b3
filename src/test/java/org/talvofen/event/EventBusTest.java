/*
 * Checks how EventBus routes events. A listener added without a type receives every fired event,
 * one added with ApplicationShutdownEvent receives only that type, and an ApplicationHandler built
 * on this test object passes request events to the annotated open method.
 */
package org.talvofen.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    private final List<Object> received = new ArrayList<Object>();

    @EventHandler(FileOpeningRequestEvent.class)
    public void open(FileOpeningRequestEvent e) {
        received.add(e.getRequestedFile());
        e.consume();
    }

    @Test
    public void deliversEachEventToTheListenersOfItsType() {
        EventBus bus = new EventBus();
        final List<ApplicationEvent> all = new ArrayList<ApplicationEvent>();
        final List<ApplicationEvent> shutdowns = new ArrayList<ApplicationEvent>();
        bus.add(new ApplicationListener() {
            public void handleEvent(ApplicationEvent event) {
                all.add(event);
            }
        });
        bus.add(new ApplicationListener() {
            public void handleEvent(ApplicationEvent event) {
                shutdowns.add(event);
            }
        }, ApplicationShutdownEvent.class);
        bus.add(new ApplicationHandler(this));

        FileOpeningRequestEvent request = new FileOpeningRequestEvent(this, "a.txt");
        bus.fireEvent(request);
        ApplicationShutdownEvent shutdown = new ApplicationShutdownEvent(this);
        bus.fireEvent(shutdown);

        // Both fired events reach the untyped listener, but only the shutdown reaches the typed
        // one.
        assertEquals(2, all.size());
        assertEquals(1, shutdowns.size());
        assertEquals(shutdown, shutdowns.get(0));
        assertEquals(1, received.size());
        assertEquals("a.txt", received.get(0));
        assertTrue(request.isConsumed());
    }
}
