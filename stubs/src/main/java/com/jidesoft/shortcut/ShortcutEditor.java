/*
 * Stand-in for the commercial JIDE class com.jidesoft.shortcut.ShortcutEditor (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.shortcut;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Edits the keys of the actions of the manager's active schema: a table of action ids and their
 * shortcuts; pressing keys in the field below and choosing Assign adds that key stroke to the
 * selected action, Remove clears the action's shortcuts.
 */
public class ShortcutEditor extends JPanel {
    private final ShortcutSchemaManager manager;
    private final JTable table;
    private final JTextField keyField = new JTextField(16);
    private KeyStroke pressed;
    private final ShortcutTableModel model = new ShortcutTableModel();

    public ShortcutEditor(ShortcutSchemaManager manager) {
        super(new BorderLayout(4, 4));
        this.manager = manager;
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(420, 260));
        add(scroll, BorderLayout.CENTER);

        keyField.setEditable(false);
        keyField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int code = e.getKeyCode();
                if (code != KeyEvent.VK_SHIFT && code != KeyEvent.VK_CONTROL && code != KeyEvent.VK_ALT
                        && code != KeyEvent.VK_META) {
                    setPressedKey(KeyStroke.getKeyStrokeForEvent(e));
                }
                e.consume();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.LEADING));
        south.add(new JLabel("Press keys:"));
        south.add(keyField);
        south.add(new JButton(new AbstractAction("Assign") {
            public void actionPerformed(ActionEvent e) {
                assign();
            }
        }));
        south.add(new JButton(new AbstractAction("Remove") {
            public void actionPerformed(ActionEvent e) {
                removeSelected();
            }
        }));
        add(south, BorderLayout.PAGE_END);
    }

    private void setPressedKey(KeyStroke ks) {
        pressed = ks;
        keyField.setText(ks == null ? "" : ks.toString());
    }

    /**
     * Adds the pressed key stroke to the selected action of the active schema.
     */
    private void assign() {
        int row = table.getSelectedRow();
        if (row >= 0 && pressed != null) {
            manager.getActiveShortcutSchema().addShortcut(model.ids().get(row), new KeyboardShortcut(pressed));
            model.fireTableRowsUpdated(row, row);
        }
    }

    private void removeSelected() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            String id = model.ids().get(row);
            ShortcutSchema schema = manager.getActiveShortcutSchema();
            for (Shortcut s : schema.getShortcuts(id)) {
                schema.removeShortcut(id, s);
            }
            model.fireTableRowsUpdated(row, row);
        }
    }

    private class ShortcutTableModel extends AbstractTableModel {
        List<String> ids() {
            return new ArrayList<String>(manager.getActiveShortcutSchema().getActionIds());
        }

        public int getRowCount() {
            return ids().size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "Action" : "Shortcuts";
        }

        public Object getValueAt(int row, int column) {
            String id = ids().get(row);
            if (column == 0) {
                return id;
            }
            StringBuilder sb = new StringBuilder();
            for (Shortcut s : manager.getActiveShortcutSchema().getShortcuts(id)) {
                sb.append(sb.length() == 0 ? "" : "; ").append(s);
            }
            return sb.toString();
        }
    }
}
