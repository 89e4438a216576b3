/*
 * Action that expands its live template into whichever text area raised the event.
 */
package org.talvofen.action.editor;

import java.awt.event.ActionEvent;

import org.jalvara.syntax.InputHandler;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LiveTemplate;
import org.talvofen.action.SystemAction;

public class LiveTemplateInsertAction extends SystemAction {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private LiveTemplate template;
    
    /**
     * Creates a not configured instance.
     */
    public LiveTemplateInsertAction() {
    }

    public LiveTemplateInsertAction(final String id, 
            final LiveTemplate template) {
        super(id);
        this.template = template;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The target area comes from the event, so one instance can serve any editor.
        JSyntaxArea textarea = InputHandler.getTextArea(e);
        template.expandText(textarea);
    }
}
