/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentComponentEvent (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

import java.util.EventObject;

/**
 * An event of a document in a DocumentPane; the source is the pane.
 */
public class DocumentComponentEvent extends EventObject {
    public static final int DOCUMENT_COMPONENT_OPENED = 5299;
    public static final int DOCUMENT_COMPONENT_CLOSING = 5300;
    public static final int DOCUMENT_COMPONENT_CLOSED = 5301;
    public static final int DOCUMENT_COMPONENT_ACTIVATED = 5302;
    public static final int DOCUMENT_COMPONENT_DEACTIVATED = 5303;
    public static final int DOCUMENT_COMPONENT_MOVING = 5304;
    public static final int DOCUMENT_COMPONENT_MOVED = 5305;

    public DocumentComponentEvent(Object source) {
        super(source);
    }
}
