/*
 * Renders the Velocity template trycatch.html with the editor's selected text, untrimmed, in the
 * template variable "selection".
 */
package org.talvofen.php.actions;

import org.apache.velocity.VelocityContext;
import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.action.editor.AbstractTemplateAction;

public class SurroundWithTryCatchAction extends AbstractTemplateAction {

    public SurroundWithTryCatchAction() {
        super("editor.php.surround.trycatch", "/org/talvofen/php/actions/trycatch.html");
    }

    @Override
    protected void prepareContext(VelocityContext context, JSyntaxArea area) {
        context.put("selection", area.getSelectedText());
    }
}
