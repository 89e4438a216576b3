/*
 * Shows a dialog with a searchable list of the open documents and activates the one chosen. The
 * list model reads the editor panel live on each call instead of copying it. Each entry shows the
 * icon and display title, followed by the file path in italics, or the title again when there is
 * no file. The renderer, the search and the activation all cast entries to AbstractEditor.
 */
package org.talvofen.action.editor;

import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.swing.ListSearchable;
import com.jidesoft.swing.StyledLabelBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.EditorPanel;
import org.talvofen.util.DefaultDialogPanel;

/**
 * Change the active editor.
 */
public class ChangeEditorAction extends SystemAction {
    public ChangeEditorAction() {
        super("editor.change");
    }

    public void actionPerformed(ActionEvent e) {
        JPanel comp = new JPanel(new BorderLayout(0, 5));
        JLabel label = new JLabel(SimpleEdit.getString("editor.change.label"));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        comp.add(label, BorderLayout.BEFORE_FIRST_LINE);
        final JList list = new JList(new EditorListModel());
        // With no open documents there is nothing to choose, so no dialog is shown.
        if (list.getModel().getSize() == 0) return;
        list.setCellRenderer(new EditorListRenderer());
        list.setOpaque(false);
        list.setPreferredSize(new Dimension(450, 300));
        // The first entry is preselected, so confirming at once activates it.
        list.setSelectedIndex(0);
        // Lets typing in the list jump to an entry by its display title; the searchable object is
        // not kept in a variable.
        new ListSearchable(list) {
            protected String convertElementToString(Object object) {
                return ((AbstractEditor) object).getDisplayTitle();
            }
        };
        comp.add(list, BorderLayout.CENTER);

        // Switches only when showDialog returns 1 and an entry is selected; activation goes by the
        // editor's name.
        if (DefaultDialogPanel.showDialog(SimpleEdit.getMainFrame(), comp, DefaultDialogPanel.Options.OK_CANCEL_OPTION) == 1 && list.getSelectedValue() != null) {
            SimpleEdit.getEditorPanel().setActiveDocument(((AbstractEditor) list.getSelectedValue()).getName());
        }
    }

    /**
     * Live view over the editor panel that fires no change events; size and elements are whatever
     * the panel holds at the time of each call.
     */
    private class EditorListModel extends AbstractListModel {
        public int getSize() {
            return SimpleEdit.getEditorPanel().getDocumentCount();
        }

        public Object getElementAt(int index) {
            EditorPanel panel = SimpleEdit.getEditorPanel();
            return panel.getDocument(panel.getDocumentNameAt(index));
        }
    }

    /**
     * The list cell renderer.
     */
    private class EditorListRenderer extends StyledListCellRenderer {
        public EditorListRenderer() {
            setOpaque(false);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            AbstractEditor editor = (AbstractEditor) value;
            setIcon(editor.getIcon());
            // For example, an editor titled Main.java with file /src/Main.java renders as
            // "Main.java (/src/Main.java )"; with no file, the title appears in both places.
            new StyledLabelBuilder()
                    .add(editor.getDisplayTitle())
                    .add(" (", Font.BOLD)
                    .add(editor.getFile() != null ? editor.getFile().toString() : editor.getDisplayTitle(), Font.ITALIC, MetalLookAndFeel.getPrimaryControlShadow())
                    .add(" )", Font.BOLD)
                    .configure(this);
            return this;
        }
    }
}
