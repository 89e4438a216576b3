/*
 * Base for editor commands: on each trigger it takes the current editor and calls performAction
 * with its syntax area only when that editor is a CodeEditor. Any other editor type, or none,
 * leaves the action doing nothing.
 */
package org.talvofen.action.editor;

import java.awt.event.ActionEvent;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;

/**
 * Abstract action for the text editor.
 */
public abstract class AbstractTextEditorAction extends SystemAction {
    protected AbstractTextEditorAction() {
    }

    public AbstractTextEditorAction(String id) {
        super(id);
    }

    public void actionPerformed(ActionEvent e) {
        AbstractEditor editor = SimpleEdit.getEditorPanel().getCurrentEditor();
        if(editor instanceof CodeEditor)
            performAction(( (CodeEditor) editor).getSyntaxArea());
    }

    public abstract void performAction(JSyntaxArea area);
}
