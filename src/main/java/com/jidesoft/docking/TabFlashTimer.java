/*
 * Flashes a dockable frame's title, either its tab in a DockTabbedPane or its item in an
 * AutoHideContainer, by switching foreground colour on each Swing Timer tick. The constructor used
 * decides the target, since only one of tabs or sidePane is set. Nothing flashes until start is
 * called. Each tick alternates red and the default colour and counts itself. Once the count
 * reaches flashLimit, stop sets a final colour based on whether the frame is still notified and
 * unseen, then halts the timer. Swing Timer ticks run on the event dispatch thread.
 */
package com.jidesoft.docking;

import com.jidesoft.swing.SidePaneItem;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class TabFlashTimer implements ActionListener {
    private DockableFrame frame;

    private DockTabbedPane tabs;

	private AutoHideContainer sidePane;

    /**
     * Counts ticks, not red phases. A limit of 6 gives three red ticks and three plain ones.
     */
    private int flashLimit; // number of times to flash
    private int flashCount; // number of times a flash is performed

    private Timer timer;


    /**
     * initialDelay is the wait before the first tick and flashPeriod the gap between ticks, both
     * in milliseconds.
     */
    public TabFlashTimer(DockTabbedPane tabs, DockableFrame frame, int initialDelay, int flashPeriod, int flashLimit) {
        this.tabs = tabs;
        this.frame = frame;
        this.flashLimit = flashLimit;
        this.flashCount = 0;
        this.timer = new Timer(flashPeriod, this);
        timer.setInitialDelay(initialDelay);
    }

	public TabFlashTimer(AutoHideContainer sidePane, DockableFrame frame, int initialDelay, int flashPeriod, int flashLimit) {
		this.frame = frame;
		this.sidePane = sidePane;
		// Selects the frame's item in its side group right away, before any flashing starts.
		SidePaneItem sidePaneItem = sidePane.getSidePaneItem(frame);
		sidePane.getSidePaneGroup(frame).setSelectedItem(sidePaneItem);
		this.flashLimit = flashLimit;
		this.flashCount = 0;
		this.timer = new Timer(flashPeriod, this);
		timer.setInitialDelay(initialDelay);
	}

    public void actionPerformed(ActionEvent aEvent) { // one flash step
        if (tabs != null) {
            Color color;

            // Even counts paint red, and odd counts restore the default by setting a null
            // foreground.
            if ((flashCount % 2) == 0) {
                color = Color.red;
            }
            else {
                color = null;
            }

            int index = tabs.indexOfComponent(frame);
            if (index == -1) { // perhaps added to another pane?
                // The count still advances, so a frame that has left this pane still ends the
                // flashing after flashLimit ticks.
                flashCount++;
            }
            else {
                tabs.setForegroundAt(index, color);

                tabs.repaint();

                flashCount++;
            }
        }
	    else if (sidePane != null) {
		    Color color;
		    if ((flashCount % 2) == 0) {
			    color = Color.red;
		    }
		    else {
			    color = null;
		    }

		    SidePaneItem sidePaneItem = sidePane.getSidePaneItem(frame);
		    if (sidePaneItem != null) {
			    sidePaneItem.setForeground(color);
			    sidePane.repaint();
		    }
		    flashCount++;
	    }
	    else {
		    // With no target the ticks still count, so the timer still stops.
		    flashCount++;
	    }

        // The check follows the increment, so a limit of 1 gives one red tick before stop applies
        // the final colour.
        if (flashCount >= flashLimit) {
            stop();
        }
    }


    public void start() { // start flashing
        if (timer == null) {
            return;
        }
        timer.start();
    }


    public void stop() { // end flashing

        if (tabs != null) {
            Color color;

            // The tab stays red after flashing while the frame is notified and not active.
            if (frame.isNotified() && !frame.isActive()) {
                color = Color.red;
            }
            else {
                color = null; // default color
            }

            int index = tabs.indexOfComponent(frame);
            if (index != -1) { // -1 if perhaps added to another pane
                tabs.setForegroundAt(index, color);

                tabs.repaint();
            }
        }
	    else if (sidePane != null) {
		    Color color;

		    // The auto-hide variant tests whether the frame's panel is showing instead of whether
		    // it is active.
		    if (frame.isNotified() && !frame.isAutohideShowing()) {
			    color = Color.red;
		    }
		    else {
			    color = null; // default color
		    }

		    SidePaneItem sidePaneItem = sidePane.getSidePaneItem(frame);
		    if (sidePaneItem != null) {
			    sidePaneItem.setForeground(color);
			    sidePane.repaint();
		    }
	    }

	    // The colour is reset even when there is no timer to stop.
	    if (timer == null) {
            return;
        }
        timer.stop();
    }

    public void interrupt() {
        stop();
    }

    public boolean isRunning() {
        if (timer == null) {
            return false;
        }
        return timer.isRunning();
    }
}
