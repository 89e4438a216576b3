/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentComponentListener (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

import java.util.EventListener;

/**
 * Listens to the life of a document in a DocumentPane. A closing listener may veto the close with
 * DocumentComponent.setAllowClosing(false).
 */
public interface DocumentComponentListener extends EventListener {

    void documentComponentOpened(DocumentComponentEvent e);

    void documentComponentClosing(DocumentComponentEvent e);

    void documentComponentClosed(DocumentComponentEvent e);

    void documentComponentMoving(DocumentComponentEvent e);

    void documentComponentMoved(DocumentComponentEvent e);

    void documentComponentActivated(DocumentComponentEvent e);

    void documentComponentDeactivated(DocumentComponentEvent e);
}
