/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.TimeStatusBarItem (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Shows the current time, updated every second while the item is on screen.
 */
public class TimeStatusBarItem extends StatusBarItem implements ActionListener {
    private final JLabel label = new JLabel();
    private final Timer timer = new Timer(1000, this);

    public TimeStatusBarItem() {
        super("Time");
        add(label, BorderLayout.CENTER);
        actionPerformed(null);
    }

    public void actionPerformed(ActionEvent e) {
        label.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
    }

    public void addNotify() {
        super.addNotify();
        timer.start();
    }

    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }
}
