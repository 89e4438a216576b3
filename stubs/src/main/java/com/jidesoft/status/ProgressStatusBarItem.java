/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.ProgressStatusBarItem (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Shows the progress of a task (a text and a progress bar, determinate or not) and, once the task
 * ends, its final status text without the bar.
 */
public class ProgressStatusBarItem extends StatusBarItem {
    private final JLabel label = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private String status = "";

    public ProgressStatusBarItem() {
        super("Progress");
        progressBar.setVisible(false);
        add(label, BorderLayout.CENTER);
        add(progressBar, BorderLayout.LINE_END);
    }

    /**
     * Shows the text of a running task with the progress bar.
     */
    public void setProgressStatus(String text) {
        label.setText(text);
        progressBar.setVisible(true);
        revalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    /**
     * Sets the text that showStatus shows.
     */
    public void setStatus(String text) {
        status = text == null ? "" : text;
    }

    /**
     * Ends the progress display: hides the bar and shows the status text.
     */
    public void showStatus() {
        progressBar.setVisible(false);
        label.setText(status);
        revalidate();
    }
}
