package com.quarorel.swing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Shows a popup menu on the platform's popup trigger. In a list or tree the row under the
 * pointer is selected first (unless it already is), because the popup's actions work on the
 * selection.
 */
public class PopupMenuHandler extends MouseAdapter {
    private final JPopupMenu popup;

    public PopupMenuHandler(JPopupMenu popup) {
        this.popup = popup;
    }

    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        Component c = e.getComponent();
        if (c instanceof JList) {
            JList list = (JList) c;
            int index = list.locationToIndex(e.getPoint());
            if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint()) && !list.isSelectedIndex(index)) {
                list.setSelectedIndex(index);
            }
        } else if (c instanceof JTree) {
            JTree tree = (JTree) c;
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if (path != null && !tree.isPathSelected(path)) {
                tree.setSelectionPath(path);
            }
        }
        popup.show(c, e.getX(), e.getY());
    }
}
