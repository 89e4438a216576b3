package com.quarorel.example;

import com.quarorel.action.JideActionContainer;
import com.quarorel.action.JideContextButtonProvider;
import com.quarorel.action.JideContextMenuProvider;
import com.quarorel.binding.SwingBinder;
import com.quarorel.swing.PopupMenuHandler;
import com.quarorel.validation.VisualValidationUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Example of the library: a form whose fields are bound to a map by a {@link SwingBinder} and
 * validated as the user types (a required name, an e-mail matched by a regular expression), with a
 * warning label on the glass pane under each failing field. The menu bar, the command bar and each
 * field's context menu and clear button are built from a few actions by the JIDE action container
 * and providers; the context providers run the shared actions with the field as the event's source.
 */
public class FormExample {
    private final JFrame frame = new JFrame("Form example");
    private final Map values = new LinkedHashMap();
    private final SwingBinder binder = new SwingBinder(values);
    private final JLabel status = new JLabel(" ");

    /** Validates the fields and, when they are valid, writes them into the map. */
    private final Action save = new AbstractAction("Save") {
        public void actionPerformed(ActionEvent e) {
            if (binder.validate().isValid()) {
                binder.save();
                System.out.println("Saved: " + values);
                status.setText("Saved: " + values);
            } else {
                status.setText("Not saved: mend the marked fields");
            }
        }
    };

    /** Fills the fields from the map again. */
    private final Action revert = new AbstractAction("Revert") {
        public void actionPerformed(ActionEvent e) {
            binder.update();
        }
    };

    /** Empties the field it is shown for. */
    private final Action clear = new AbstractAction("Clear") {
        public void actionPerformed(ActionEvent e) {
            ((JTextComponent) e.getSource()).setText("");
        }
    };

    private final JideActionContainer form = new JideActionContainer();
    private final JideActionContainer fieldActions = new JideActionContainer();
    private final JideActionContainer contextMenu = new JideActionContainer();

    public static void main(String[] args) {
        // Popups open in windows of their own, so the warning labels on the glass pane don't cover them.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        SwingUtilities.invokeLater(FormExample::new);
    }

    private FormExample() {
        form.putValue(Action.NAME, "Form");
        form.add(save);
        form.add(revert);
        JideActionContainer menuBar = new JideActionContainer();
        menuBar.add(form);
        fieldActions.add(clear);
        contextMenu.add(clear);
        contextMenu.addSeparator();
        contextMenu.add(form);

        values.put("name", "Ada");
        values.put("email", "ada@example.org");
        binder.enableValidationFeedback(frame);
        JPanel fields = new JPanel(new GridBagLayout());
        binder.bindAndRequire("name", addField(fields, "Name:", "A name is required"));
        binder.bind("email", addField(fields, "E-mail:", "Not an e-mail address"), "[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        binder.update();

        frame.setJMenuBar(menuBar.createMenuBar());
        frame.add(form.createCommandBar(), BorderLayout.NORTH);
        frame.add(fields, BorderLayout.CENTER);
        frame.add(status, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Adds a row of label, field and clear button; the space under the field is room for the
     * warning label.
     */
    private JTextField addField(JPanel fields, String label, String error) {
        JTextField field = new JTextField(24);
        VisualValidationUtils.setErrorMessage(field, error);
        field.addMouseListener(new PopupMenuHandler(contextMenu.createPopupMenu(new JideContextMenuProvider(field))));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(6, 6, 24, 6);
        fields.add(new JLabel(label), c);
        fields.add(field, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        fields.add(fieldActions.createCommandBar(new JideContextButtonProvider(field)), c);
        return field;
    }
}
