package com.jidesoft.action;

import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;

/**
 * Tabbed pane customizer which places the tabs of a
 * document pane at the top.
 */
class TabPlacementCustomizer implements DocumentPane.TabbedPaneCustomizer {
    final CommandBarFactory$29 owner;

    TabPlacementCustomizer(CommandBarFactory$29 owner) {
        this.owner = owner;
    }

    /**
     * Overrides whatever tab placement the pane already had and changes nothing else about the
     * pane.
     */
    public void customize(JideTabbedPane tabbedPane) {

        // Force this to the top.
        tabbedPane.setTabPlacement(JideTabbedPane.TOP);
    }
}
