package com.quarorel.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The entry {@link ActionContainer#addSeparator()} stores; providers show it as a separator.
 */
public class SeparatorAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
    }
}
