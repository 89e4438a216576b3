package com.jidesoft.wizard;

import com.jidesoft.dialog.ButtonPanel;

import javax.swing.JComponent;

/**
 * Another specialized WizardDialogPane that will use createBannerPanel(), createContentPanel() and createButtonPanel()
 * of the WizardDialog once. When they get called more than once, they will call super.
 */
class GuardedWizardDialogPane extends com.jidesoft.wizard.WizardDialogPane {
    final WizardDialog wizardDialog;
    /**
     * Each flag flips on the first call, so the dialog supplies each panel at most once per pane;
     * every later call gets the pane's own default panel.
     */
    private boolean bannerCreated = false;
    private boolean contentCreated = false;
    private boolean buttonCreated = false;

    GuardedWizardDialogPane(WizardDialog dialog) {
        wizardDialog = dialog;
    }

    @Override
    public JComponent createBannerPanel() {
        if (bannerCreated) {
            return super.createBannerPanel();
        }
        // The flag is set before delegating, so any call back into this pane while the dialog
        // builds its banner goes to super rather than round again.
        bannerCreated = true;
        return wizardDialog.createBannerPanel();
    }

    @Override
    public JComponent createContentPanel() {
        if (contentCreated) {
            return super.createContentPanel();
        }
        contentCreated = true;
        return wizardDialog.createContentPanel();
    }

    @Override
    public ButtonPanel createButtonPanel() {
        if (buttonCreated) {
            return super.createButtonPanel();
        }
        buttonCreated = true;
        return wizardDialog.createButtonPanel();
    }
}
