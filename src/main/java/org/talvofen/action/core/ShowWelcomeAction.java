/*
 * Shows the welcome screen in the editor panel. The WelcomeScreen singleton is opened only when no
 * document named "core.welcomescreen" exists; otherwise that document is just activated rather
 * than opened again.
 */
package org.talvofen.action.core;

import java.awt.event.ActionEvent;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.EditorPanel;
import org.talvofen.welcome.WelcomeScreen;

/**
 * Open the welcome screen.
 */
public class ShowWelcomeAction extends SystemAction {
    public ShowWelcomeAction() {
        super("core.show.welcome");
    }

    public void actionPerformed(ActionEvent e) {
        EditorPanel editorPanel = SimpleEdit.getEditorPanel();

        if(editorPanel.getDocument("core.welcomescreen") == null)
            editorPanel.openFile(WelcomeScreen.getInstance());
        else
            editorPanel.setActiveDocument("core.welcomescreen");
    }
}
