/*
 * Stand-in for the commercial JIDE class com.jidesoft.shortcut.KeyboardShortcut (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.shortcut;

import java.util.Arrays;

import javax.swing.KeyStroke;

/**
 * A shortcut of one key stroke or a sequence of them.
 */
public class KeyboardShortcut implements Shortcut {
    private final KeyStroke[] keyStrokes;

    public KeyboardShortcut(KeyStroke... keyStrokes) {
        this.keyStrokes = keyStrokes.clone();
    }

    public KeyStroke[] getKeyStrokes() {
        return keyStrokes.clone();
    }

    public boolean equals(Object o) {
        return o instanceof KeyboardShortcut && Arrays.equals(keyStrokes, ((KeyboardShortcut) o).keyStrokes);
    }

    public int hashCode() {
        return Arrays.hashCode(keyStrokes);
    }

    /**
     * The key strokes as KeyStroke.toString gives them, joined by ", ".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (KeyStroke ks : keyStrokes) {
            sb.append(sb.length() == 0 ? "" : ", ").append(ks);
        }
        return sb.toString();
    }
}
