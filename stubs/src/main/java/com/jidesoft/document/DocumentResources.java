/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentResources (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

import java.util.ResourceBundle;

/**
 * The strings of the document pane (bundle com/jidesoft/document/document.properties).
 */
class DocumentResources {
    static final ResourceBundle bundle = ResourceBundle.getBundle("com.jidesoft.document.document");

    private DocumentResources() {
    }
}
