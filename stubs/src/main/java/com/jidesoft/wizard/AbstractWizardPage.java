/*
 * Stand-in for the commercial JIDE class com.jidesoft.wizard.AbstractWizardPage (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.wizard;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/**
 * A page of a WizardDialog. Its content is built once, the first time it is shown; each time it is
 * shown, setupWizardButtons runs after the dialog has reset the buttons (BACK enabled except on the
 * first page, NEXT except on the last, FINISH disabled until a page enables it, CANCEL enabled), so
 * a page changes only what differs, through fireButtonEvent.
 */
public abstract class AbstractWizardPage extends AbstractDialogPage {

    public AbstractWizardPage(String title) {
        super(title);
    }

    public AbstractWizardPage(String title, String description) {
        super(title, description);
    }

    public abstract JComponent createWizardContent();

    public abstract void setupWizardButtons();

    public void lazyInitialize() {
        setLayout(new BorderLayout());
        add(createWizardContent(), BorderLayout.CENTER);
    }
}
