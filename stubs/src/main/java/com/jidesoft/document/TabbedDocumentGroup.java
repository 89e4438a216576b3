/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.TabbedDocumentGroup (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

import com.jidesoft.swing.JideTabbedPane;

/**
 * A group of documents in a DocumentPane, one tab each.
 */
public class TabbedDocumentGroup extends JideTabbedPane implements IDocumentGroup {

    public TabbedDocumentGroup() {
        setShowCloseButtonOnTab(true);
        setUseDefaultShowCloseButtonOnTab(false);
    }

    public Object getDocumentAt(int index) {
        return getComponentAt(index);
    }
}
