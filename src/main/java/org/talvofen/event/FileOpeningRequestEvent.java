package org.talvofen.event;

/**
 * Asks for a file (a VFS entry, or another object an editor accepts) to be opened. A listener
 * that opens it itself consumes the event.
 */
public class FileOpeningRequestEvent extends ApplicationEvent {

    private final Object requestedFile;

    public FileOpeningRequestEvent(Object source, Object requestedFile) {
        super(source);
        this.requestedFile = requestedFile;
    }

    public Object getRequestedFile() {
        return requestedFile;
    }
}
