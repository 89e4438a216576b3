/*
 * Stand-in for the commercial JIDE class com.jidesoft.wizard.WizardDialogPane (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.wizard;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialogPane;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The pane of a WizardDialog: banner, page area and buttons. On its own it gives empty panels; the
 * dialog's pane (GuardedWizardDialogPane) takes the dialog's panels.
 */
public class WizardDialogPane extends StandardDialogPane {

    public JComponent createBannerPanel() {
        return new BannerPanel();
    }

    public JComponent createContentPanel() {
        return new JPanel();
    }

    public ButtonPanel createButtonPanel() {
        return new ButtonPanel();
    }
}
