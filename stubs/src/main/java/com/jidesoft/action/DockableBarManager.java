/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.DockableBarManager (not served): a
 * plain version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.action;

import com.jidesoft.docking.DockingManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Places the bars of a frame: side 1 north, 2 south, 4 east, 8 west of the content pane; bars of
 * one side with the same init index share a row, rows ordered by index; a stretched bar fills its
 * row. The profile key is handed to the docking manager, which keeps the layout data.
 */
public class DockableBarManager {
    private final Container contentPane;
    private final DockingManager dockingManager;
    private final List<DockableBar> bars = new ArrayList<DockableBar>();
    private final List<JPanel> sidePanels = new ArrayList<JPanel>();

    public DockableBarManager(Container contentPane, DockingManager dockingManager) {
        this.contentPane = contentPane;
        this.dockingManager = dockingManager;
    }

    public void setProfileKey(String key) {
        if (dockingManager != null) {
            dockingManager.setProfileKey(key);
        }
    }

    public void addDockableBar(DockableBar bar) {
        bars.add(bar);
        layoutBars();
    }

    /**
     * Puts every bar back at its init side and index.
     */
    public void layoutBars() {
        for (JPanel p : sidePanels) {
            contentPane.remove(p);
        }
        sidePanels.clear();
        int[] sides = {1, 2, 4, 8};
        String[] places = {BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.WEST};
        for (int s = 0; s < sides.length; s++) {
            TreeMap<Integer, JPanel> rows = new TreeMap<Integer, JPanel>();
            boolean vertical = sides[s] == 4 || sides[s] == 8;
            for (DockableBar bar : bars) {
                if (bar.getInitSide() != sides[s]) {
                    continue;
                }
                JPanel row = rows.get(bar.getInitIndex());
                if (row == null) {
                    row = new JPanel(bar.isStretch() ? new BorderLayout()
                            : new FlowLayout(FlowLayout.LEADING, 0, 0));
                    rows.put(bar.getInitIndex(), row);
                }
                row.add((Component) bar);
            }
            if (!rows.isEmpty()) {
                JPanel side = new JPanel();
                side.setLayout(new BoxLayout(side, vertical ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
                for (JPanel row : rows.values()) {
                    side.add(row);
                }
                sidePanels.add(side);
                contentPane.add(side, places[s]);
            }
        }
        contentPane.validate();
    }
}
