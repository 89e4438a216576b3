/*
 * Keeps an action enabled only while the selected editor is a code editor whose syntax area uses a
 * token marker of the given class or a subclass. It checks again on editor-selection and
 * token-marker change events and ignores every other event.
 */
package org.talvofen.util;

import javax.swing.Action;

import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.EditorEvent;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.event.TokenMarkerChangedEvent;

/**
 * A default event handler which enables/disables an action depending on the real token marker
 */
public class DefaultEditorChangedHandler implements ApplicationListener {
    private Action action;
    private Class tokenMarker;

    public DefaultEditorChangedHandler(Action action, Class tokenMarker) {
        this.action = action;
        this.tokenMarker = tokenMarker;
    }

    /* (non-Javadoc)
     * @see org.talvofen.event.ApplicationListener#handleEvent(org.talvofen.event.ApplicationEvent)
     */
    public void handleEvent(ApplicationEvent event) {
        if(event instanceof SelectedEditorChangedEvent 
                        || event instanceof TokenMarkerChangedEvent) {
            
            // Both handled event types are cast to EditorEvent to reach the editor.
            AbstractEditor editor = ((EditorEvent) event).getEditor();
            if(editor instanceof CodeEditor) {
                CodeEditor codeEditor = (CodeEditor) editor;
                // isInstance also accepts subclasses of the given class, and a null token marker
                // disables the action.
                if(tokenMarker.isInstance(codeEditor.getSyntaxArea().getTokenMarker())) {
                    action.setEnabled(true);
                } else action.setEnabled(false);
                
            } else action.setEnabled(false);
        }
    }
}
