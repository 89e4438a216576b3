package org.talvofen.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Progress of a task: a total, the current step and a status text. It may be driven from any
 * thread; listeners are told of each change in the thread that made it. The task is done when
 * the current step reaches the total.
 */
public class ProgressMonitor {

    private int total;
    private int current;
    private boolean indeterminate;
    private String status;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public ProgressMonitor(int total, boolean indeterminate) {
        this.total = total;
        this.indeterminate = indeterminate;
    }

    /**
     * Starts the task at step 0 with the status text.
     */
    public void start(String status) {
        synchronized (this) {
            this.status = status;
            this.current = 0;
        }
        fireChanged();
    }

    public synchronized int getCurrent() {
        return current;
    }

    public synchronized int getTotal() {
        return total;
    }

    public synchronized String getStatus() {
        return status;
    }

    public synchronized boolean isIndeterminate() {
        return indeterminate;
    }

    public synchronized boolean isDone() {
        return current >= total;
    }

    public void setTotal(int total) {
        synchronized (this) {
            this.total = total;
        }
        fireChanged();
    }

    /**
     * Sets the current step; a null status keeps the previous text.
     */
    public void setCurrent(String status, int current) {
        synchronized (this) {
            if (status != null) {
                this.status = status;
            }
            this.current = current;
        }
        fireChanged();
    }

    public void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    private void fireChanged() {
        ChangeListener[] copy;
        synchronized (listeners) {
            copy = listeners.toArray(new ChangeListener[listeners.size()]);
        }
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : copy) {
            l.stateChanged(e);
        }
    }
}
