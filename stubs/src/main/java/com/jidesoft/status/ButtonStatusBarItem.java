/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.ButtonStatusBarItem (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.status;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * A status bar item showing a flat button; its action listeners are the button's.
 */
public class ButtonStatusBarItem extends StatusBarItem {
    private final JideButton button = new JideButton();

    public ButtonStatusBarItem(String name) {
        super(name);
        add(button, BorderLayout.CENTER);
    }

    public void setText(String text) {
        button.setText(text);
    }

    public void setIcon(Icon icon) {
        button.setIcon(icon);
    }

    public void addActionListener(ActionListener l) {
        button.addActionListener(l);
    }
}
