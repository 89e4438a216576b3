/*
 * Opens a fresh project wizard each time the action fires; everything after the wizard is shown is
 * left to the wizard.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import org.talvofen.action.SystemAction;
import org.talvofen.project.GenericProjectWizard;

public class NewProjectAction extends SystemAction {

    public NewProjectAction() {
        super("project.new");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        GenericProjectWizard wizard = new GenericProjectWizard();
        wizard.setVisible(true);
    }
}
