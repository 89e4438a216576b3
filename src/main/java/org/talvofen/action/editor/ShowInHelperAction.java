/*
 * Forwards invocations to a helper action chosen by the token marker of the selected code editor.
 * It starts disabled and registers for token-marker and selected-editor change events. When one of
 * these events comes from a CodeEditor, it looks up an AbstractShowInHelperAction for that
 * editor's token marker. The result replaces the delegate, and the action is enabled only if one
 * was found.
 */
package org.talvofen.action.editor;

import java.awt.event.ActionEvent;

import org.jalvara.syntax.tokenmarker.TokenMarker;
import org.talvofen.Lookup;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.EditorEvent;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.event.TokenMarkerChangedEvent;

public class ShowInHelperAction extends SystemAction 
        implements ApplicationListener {

    /**
     * Delegate for the current editor's token marker; null until a lookup succeeds.
     */
    private AbstractShowInHelperAction act;

    /**
     * Creates a new instance of this action.
     */
    public ShowInHelperAction() {
        super("editor.showhelper");
        // Stays disabled until an event yields a delegate.
        setEnabled(false);
        SimpleEdit.addApplicationListener(this, 
                TokenMarkerChangedEvent.class,
                SelectedEditorChangedEvent.class);
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e the event
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Does nothing while there is no delegate.
        if (act != null) {
            act.actionPerformed(e);
        }
    }

    /**
     * Receive an event, this is invoked only for the specified classes.
     * 
     * @param event The event
     */
    @Override
    public void handleEvent(final ApplicationEvent event) {
        // The cast relies on both registered event types being EditorEvents.
        EditorEvent evt = (EditorEvent) event;
        AbstractEditor editor = evt.getEditor();
        // Events for other kinds of editor keep the previous delegate and enabled state.
        if (editor instanceof CodeEditor) {
            CodeEditor codeEditor = (CodeEditor) editor;
            TokenMarker tokenMarker =
                    codeEditor.getSyntaxArea().getTokenMarker();
            act = Lookup.getDefault().lookup(
                        AbstractShowInHelperAction.class, tokenMarker);
            // A failed lookup sets act to null, so the action turns off for languages without a
            // helper.
            setEnabled(act != null);
        }
    }
}
