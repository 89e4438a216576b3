/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.IDocumentGroup (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

/**
 * A group of documents shown together, such as a TabbedDocumentGroup.
 */
public interface IDocumentGroup {

    /**
     * The component of the document at the index.
     */
    Object getDocumentAt(int index);
}
