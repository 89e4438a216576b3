/*
 * Abstract dialog base whose button panel holds OK and Cancel. Each button first calls its hook,
 * okClicked or cancelClicked, which are empty here for subclasses to override. It then records the
 * matching dialog result, hides the dialog and disposes it. The constructors only pass their
 * arguments to the superclass.
 */
package org.talvofen.util;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * 
 * Base-Class for all dialogs to avoid duplicating OK/Cancel-Buttons and Co.
 */
public abstract class BaseDialog extends StandardDialog {
    protected BaseDialog() throws HeadlessException {
    }

    protected BaseDialog(Dialog owner, boolean modal) throws HeadlessException {
        super(owner, modal);
    }

    protected BaseDialog(Dialog owner, String title) throws HeadlessException {
        super(owner, title);
    }

    protected BaseDialog(Dialog owner, String title, boolean modal) throws HeadlessException {
        super(owner, title, modal);
    }

    protected BaseDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration graphicsConfiguration) throws HeadlessException {
        super(owner, title, modal, graphicsConfiguration);
    }

    protected BaseDialog(Frame owner) throws HeadlessException {
        super(owner);
    }

    protected BaseDialog(Frame owner, boolean modal) throws HeadlessException {
        super(owner, modal);
    }

    protected BaseDialog(Frame owner, String title) throws HeadlessException {
        super(owner, title);
    }

    protected BaseDialog(Frame owner, String title, boolean modal) throws HeadlessException {
        super(owner, title, modal);
    }

    /**
     * Called, when the okButton was pressed.
     */
    public void okClicked() {
    }

    /**
     * Called, when the cancelButton was pressed.
     */
    public void cancelClicked() {
    }


    /* (non-Javadoc)
     * @see com.jidesoft.dialog.StandardDialog#createButtonPanel()
     */
    public ButtonPanel createButtonPanel() {
        ButtonPanel buttonPanel = new ButtonPanel();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

        // Component names identify the buttons independently of their localized label text.
        okButton.setName("OK");
        cancelButton.setName("CANCEL");

        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);

        // Button labels come from the UIManager's option pane strings, matching the platform's
        // standard dialogs.
        okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
            public void actionPerformed(ActionEvent e) {
                // The hook runs before the result is set and the dialog is disposed, so a subclass
                // can still read its components; if the hook throws, the dialog stays open.
                okClicked();
                setDialogResult(RESULT_AFFIRMED);
                setVisible(false);
                dispose();
            }
        });

        cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
            public void actionPerformed(ActionEvent e) {
                cancelClicked();
                setDialogResult(RESULT_CANCELLED);
                setVisible(false);
                dispose();
            }
        });

        // Registers the same actions as the dialog's default and default-cancel actions, and makes
        // OK the root pane's default button so that Enter triggers it.
        setDefaultCancelAction(cancelButton.getAction());
        setDefaultAction(okButton.getAction());
        getRootPane().setDefaultButton(okButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        return buttonPanel;
    }
}
