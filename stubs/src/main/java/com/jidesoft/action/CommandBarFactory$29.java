/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.CommandBarFactory$29 (not served),
 * the owner type that the first commit's TabPlacementCustomizer names.
 */
package com.jidesoft.action;

import com.jidesoft.document.DocumentPane;

/**
 * Customizer of a document pane's tab groups that places their tabs at the top, through the first
 * commit's TabPlacementCustomizer.
 */
public class CommandBarFactory$29 {

    /**
     * Applies the top tab placement to the pane's groups, now and for every group created later.
     */
    public void customize(DocumentPane pane) {
        pane.setTabbedPaneCustomizer(new TabPlacementCustomizer(this));
    }
}
