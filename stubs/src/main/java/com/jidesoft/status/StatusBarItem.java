/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.StatusBarItem (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * One named cell of a StatusBar.
 */
public class StatusBarItem extends JPanel {

    public StatusBarItem(String name) {
        super(new BorderLayout());
        setName(name);
        setBorder(BorderFactory.createEtchedBorder());
    }
}
