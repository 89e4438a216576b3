package org.talvofen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import foxtrot.Job;
import foxtrot.Worker;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProgressUtilTest {

    @Test
    public void modalDialogFollowsAJobOffTheEventThreadAndClosesAtTheTotal() throws Exception {
        final List<Window> opened = new ArrayList<Window>();
        AWTEventListener watcher = new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                    opened.add((Window) e.getSource());
                }
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(watcher, AWTEvent.WINDOW_EVENT_MASK);
        final ProgressMonitor monitor = ProgressUtil.createModalProgressMonitor(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Worker.post(new Job() {
                    public Object run() {
                        monitor.start("Parsing");
                        monitor.setTotal(3);
                        for (int i = 1; i <= 3; i++) {
                            pause();
                            monitor.setCurrent("file " + i, monitor.getCurrent() + 1);
                        }
                        return null;
                    }
                });
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        Toolkit.getDefaultToolkit().removeAWTEventListener(watcher);
        assertEquals(1, opened.size());
        assertTrue(((JDialog) opened.get(0)).isModal());
        assertFalse(opened.get(0).isDisplayable());
        assertEquals(3, monitor.getCurrent());
    }

    private static void pause() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
