/*
 * Helper action tied to the helper with ID "phphelper". As a ServiceProvider it returns itself
 * only when the context is a PHPTokenMarker, and null for any other context, including null.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.tokenmarker.PHPTokenMarker;
import org.talvofen.ServiceProvider;
import org.talvofen.action.editor.AbstractShowInHelperAction;

public class ShowFunctionHelper extends AbstractShowInHelperAction implements ServiceProvider  {

    /**
     * Create a new object of type ShowFunctionHelper.
     */
    public ShowFunctionHelper() {
    }

    @Override
    public String getHelperId() {
        return "phphelper";
    }

    @Override
    public Object getService (Object context) {
        if (context instanceof PHPTokenMarker) {
            return this;
        }
        return null;
    }

}
