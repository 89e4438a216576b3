/*
 * Stand-in for the commercial JIDE class com.jidesoft.wizard.CompletionWizardPage (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.wizard;

import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The last page of a wizard: shows its description; the work is done, so only FINISH is left.
 */
public class CompletionWizardPage extends AbstractWizardPage {

    public CompletionWizardPage(String title, String description) {
        super(title, description);
    }

    public JComponent createWizardContent() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new MultilineLabel(getDescription()), BorderLayout.PAGE_START);
        return panel;
    }

    public void setupWizardButtons() {
        fireButtonEvent(ButtonEvent.DISABLE_BUTTON, ButtonNames.BACK);
        fireButtonEvent(ButtonEvent.DISABLE_BUTTON, ButtonNames.CANCEL);
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, ButtonNames.FINISH);
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_FOCUS, ButtonNames.FINISH);
        fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, ButtonNames.FINISH);
    }
}
