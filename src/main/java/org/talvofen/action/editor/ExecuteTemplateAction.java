package org.talvofen.action.editor;

import org.apache.velocity.VelocityContext;
import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.Utils;

/**
 * Executes the selected text as a velocity template and replaces it with the result.
 */
public class ExecuteTemplateAction extends AbstractTextEditorAction {
    public ExecuteTemplateAction() {
        super( "editor.execute.template");
    }

    public void performAction( JSyntaxArea area) {
        // The context is empty, so the selected text can use only variables it defines itself; its
        // output replaces it.
        VelocityContext context = new VelocityContext();
        area.setSelectedText( Utils.parse( area.getSelectedText(), context));
    }
}
