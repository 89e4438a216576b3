/*
 * Shows a dialog, titled with the subclass's simple name, around the content from createContent,
 * with OK and Cancel below it. OK calls run and disposes the dialog only when run returns true;
 * Cancel always disposes it. addTextField and addInstructions append to cur, so a subclass must
 * set cur to a container before calling them.
 */
package eye.swing;

import eye.swing.widget.EyePanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A dialog with OK and Cancel; OK calls run, which keeps the dialog open by returning false. */
public abstract class EyeDialog {
    protected JComponent cur;
    private JDialog dialog;

    public void display() {
        // S.frame is the owner and may still be null, in which case Swing uses a shared hidden
        // owner frame.
        dialog = new JDialog(S.frame, getClass().getSimpleName());
        JComponent content = createContent();
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            if (run()) {
                callCancel();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> callCancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(content, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter triggers OK, so run also fires from the keyboard.
        dialog.getRootPane().setDefaultButton(ok);
        dialog.pack();
        dialog.setLocationRelativeTo(S.frame);
        dialog.setVisible(true);
    }

    /**
     * The null check covers a call made before display has built the dialog.
     */
    public void callCancel() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    protected abstract JComponent createContent();

    /** The OK action: true closes the dialog. */
    protected abstract boolean run();

    public JTextField addTextField(String label, String value) {
        JTextField field = new JTextField(value, 40);
        // Each row is a label on the left and a field filling the rest; 40 columns sets the
        // field's preferred width.
        EyePanel row = new EyePanel(new BorderLayout(6, 0));
        row.add(new JLabel(label), BorderLayout.WEST);
        row.add(field, BorderLayout.CENTER);
        cur.add(row);
        return field;
    }

    public void addInstructions(String html) {
        cur.add(new JLabel(html));
    }
}
