/*
 * Two-step key capture for code editors. The first trigger only arms the grab and registers this
 * action with the syntax area's input handler. The next invocation while armed passes its action
 * command to handleGrab. isGrabContinued then decides whether to re-register for another key.
 */
package org.talvofen.action.editor;

import java.awt.event.ActionEvent;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;

/**
 * On first invocation grabs the next key stroke; the grabbed key is then passed to
 * {@link #handleGrab(JSyntaxArea, String)}.
 */
public abstract class AbstractGrabAction extends SystemAction {
    /**
     * True from arming until a key is handled without continuation; it persists across calls.
     */
    private boolean isGrabingTime = false;

    protected AbstractGrabAction() {
    }

    protected AbstractGrabAction(String id) {
        super(id);
    }

    public void actionPerformed(ActionEvent e) {
        AbstractEditor editor = SimpleEdit.getEditorPanel().getCurrentEditor();
        // When the current editor is not a CodeEditor, nothing happens and the grab flag keeps its
        // value.
        if (editor instanceof CodeEditor) {
            JSyntaxArea area = (( CodeEditor) editor).getSyntaxArea();
            if( isGrabingTime) {
                handleGrab( area, e.getActionCommand() );
                isGrabingTime = isGrabContinued();
            } else {
                isGrabingTime = true;
            }
            // Re-registers after every handled key for as long as isGrabContinued returns true.
            if( isGrabingTime)
                area.getInputHandler().grabNextKeyStroke( this);
        }
    }

    public boolean isGrabingTime() {
        return isGrabingTime;
    }

    public abstract void handleGrab( JSyntaxArea area, String cmd);

    /**
     * Default of false, so each arming handles exactly one key.
     */
    public boolean isGrabContinued() {
        return false;
    }
}
