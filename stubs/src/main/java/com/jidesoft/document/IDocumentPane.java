/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.IDocumentPane (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

/**
 * A pane of document groups.
 */
public interface IDocumentPane {

    /**
     * Makes the group the active one, with its selected document the active document.
     */
    void activateGroup(TabbedDocumentGroup group);
}
