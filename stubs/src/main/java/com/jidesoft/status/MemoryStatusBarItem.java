/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.MemoryStatusBarItem (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Shows the memory used of the heap in use, updated every two seconds while on screen.
 */
public class MemoryStatusBarItem extends StatusBarItem implements ActionListener {
    private final JProgressBar bar = new JProgressBar();
    private final Timer timer = new Timer(2000, this);

    public MemoryStatusBarItem() {
        super("Memory");
        bar.setStringPainted(true);
        add(bar, BorderLayout.CENTER);
        actionPerformed(null);
    }

    public void actionPerformed(ActionEvent e) {
        Runtime rt = Runtime.getRuntime();
        int total = (int) (rt.totalMemory() >> 20);
        int used = (int) ((rt.totalMemory() - rt.freeMemory()) >> 20);
        bar.setMaximum(Math.max(total, 1));
        bar.setValue(used);
        bar.setString(used + "M of " + total + "M");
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
