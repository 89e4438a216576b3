/*
 * Builds ProgressMonitor instances wired to a DialogUpdater that mirrors the monitor in a modal
 * dialog. Each monitor change reaches the updater, which moves the work to the event thread. There
 * it opens the dialog on the first update that is not done, copies status, total and step into the
 * label and bar, and disposes the dialog once the current step reaches the total.
 */
package org.talvofen.util;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.talvofen.SimpleEdit;

/**
 * Creates progress monitors shown in a modal dialog over the main frame. The task runs off the
 * event thread (for example in a foxtrot Job); the dialog opens when the monitor is started and
 * closes when its current step reaches the total.
 */
public class ProgressUtil {

    private ProgressUtil() {
    }

    public static ProgressMonitor createModalProgressMonitor(int total) {
        return createModalProgressMonitor(total, false);
    }

    public static ProgressMonitor createModalProgressMonitor(int total, boolean indeterminate) {
        ProgressMonitor monitor = new ProgressMonitor(total, indeterminate);
        monitor.addChangeListener(new DialogUpdater(monitor));
        return monitor;
    }

    /**
     * Both listener and event-thread Runnable; dialog, label and bar are touched only in run and
     * open, which always execute on the event thread.
     */
    private static class DialogUpdater implements ChangeListener, Runnable {

        private final ProgressMonitor monitor;
        private JDialog dialog;
        private JLabel label;
        private JProgressBar bar;

        DialogUpdater(ProgressMonitor monitor) {
            this.monitor = monitor;
        }

        public void stateChanged(ChangeEvent e) {
            if (SwingUtilities.isEventDispatchThread()) {
                run();
            } else {
                // Several changes may queue several runs; each run reads the monitor's latest
                // values, not the event's.
                SwingUtilities.invokeLater(this);
            }
        }

        public void run() {
            // A monitor with total 0 is already done at step 0 after start, so no dialog ever
            // opens for it.
            if (monitor.isDone()) {
                if (dialog != null) {
                    dialog.dispose();
                    dialog = null;
                }
                return;
            }
            if (dialog == null) {
                open();
            }
            label.setText(monitor.getStatus());
            bar.setMaximum(monitor.getTotal());
            bar.setValue(monitor.getCurrent());
        }

        private void open() {
            Window owner = SimpleEdit.getMainFrame();
            dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            label = new JLabel(" ");
            bar = new JProgressBar(0, monitor.getTotal());
            bar.setIndeterminate(monitor.isIndeterminate());
            JPanel panel = new JPanel(new BorderLayout(0, 5));
            panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panel.add(label, BorderLayout.PAGE_START);
            panel.add(bar, BorderLayout.CENTER);
            dialog.setContentPane(panel);
            dialog.setSize(400, 100);
            dialog.setLocationRelativeTo(owner);
            final JDialog shown = dialog;
            // Shown on a later turn: a modal dialog blocks until it is closed.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // If the task finished before this runs, run has disposed the dialog and set
                    // the field to null, so the stale dialog is not shown.
                    if (shown == dialog) {
                        shown.setVisible(true);
                    }
                }
            });
        }
    }
}
