/*
 * Per call, builds a fresh Velocity context, lets the subclass fill it through prepareContext, and
 * renders the template resource named by templateSource. The rendered output replaces the editor's
 * selection, and the selected lines are then re-indented.
 */
package org.talvofen.action.editor;

import org.apache.velocity.VelocityContext;
import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;

/**
 * Executes a velocity template before inserting the result in the editor.
 */
public abstract class AbstractTemplateAction extends AbstractTextEditorAction {
    /**
     * Resource path handed to SimpleEdit.getResourceAsStream. It is read again on each
     * performAction, so setter changes apply to the next run.
     */
    private String templateSource;

    protected AbstractTemplateAction() {
    }

    protected AbstractTemplateAction(String templateSource) {
        this.templateSource = templateSource;
    }

    protected AbstractTemplateAction(String id, String templateSource) {
        super(id);
        this.templateSource = templateSource;
    }

    public String getTemplateSource() {
        return templateSource;
    }

    public void setTemplateSource(String templateSource) {
        this.templateSource = templateSource;
    }

    public void performAction(JSyntaxArea area) {
        VelocityContext context = new VelocityContext();
        // The context must be filled before parsing, since the template is rendered against it.
        prepareContext(context, area);
        area.setSelectedText(Utils.parse(
                SimpleEdit.getResourceAsStream(getTemplateSource())
                , context));
        area.indentSelectedLines();
    }

    protected abstract void prepareContext(VelocityContext context, JSyntaxArea area);
}
