/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentComponentUtils (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

import java.awt.Component;

import javax.swing.SwingConstants;

/**
 * Helpers of the document drag handling.
 */
class DocumentComponentUtils {

    private DocumentComponentUtils() {
    }

    /**
     * The nearest TabbedDocumentGroup that is the component or holds it, inside the pane; null when
     * there is none before the pane.
     */
    static Component findGroup(Component c, DocumentPane pane) {
        while (c != null && c != pane) {
            if (c instanceof TabbedDocumentGroup && pane.isAncestorOf(c)) {
                return c;
            }
            c = c.getParent();
        }
        return null;
    }

    /**
     * The side of the group a point (in the group's coordinates) is on: SOUTH in the lower half
     * where it is nearer the bottom than the right edge, EAST in the right half, else CENTER.
     */
    static int getDropIndex(TabbedDocumentGroup group, int x, int y) {
        double dx = (double) x / Math.max(1, group.getWidth()) - 0.5;
        double dy = (double) y / Math.max(1, group.getHeight()) - 0.5;
        if (dy > 0 && dy >= dx) {
            return SwingConstants.SOUTH;
        }
        if (dx > 0) {
            return SwingConstants.EAST;
        }
        return SwingConstants.CENTER;
    }
}
