/*
 * Stand-in for the commercial JIDE class com.jidesoft.combobox.ColorChooserPanel (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.JColorChooser;

/**
 * Chooses a colour in a dialog.
 */
public class ColorChooserPanel {

    private ColorChooserPanel() {
    }

    /**
     * The colour chosen, or the initial colour itself (the same instance) when the dialog is
     * cancelled.
     */
    public static Color showColorChooserDialog(Frame owner, String title, Color initial) {
        Color chosen = JColorChooser.showDialog(owner, title, initial);
        return chosen == null ? initial : chosen;
    }
}
