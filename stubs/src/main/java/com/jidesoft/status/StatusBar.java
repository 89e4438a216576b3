/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.StatusBar (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.status;

import com.jidesoft.swing.JideBoxLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A row of status bar items. Items are added with the constraint "vary" (takes the free width),
 * "flexible" (shares width in proportion to its preferred size) or "fix".
 */
public class StatusBar extends JPanel {

    public StatusBar() {
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }
}
