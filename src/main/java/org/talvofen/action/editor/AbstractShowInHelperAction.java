package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.WindowManager;
import org.talvofen.helper.HelperDockablePanel;

/**
 * Abstract helper dock action where the frame id is the id of the helper dock window.
 */
public abstract class AbstractShowInHelperAction extends AbstractTextEditorAction {
    public void performAction(JSyntaxArea area) {
        // The frame registered under getHelperId must be a HelperDockablePanel; it is asked to
        // select the word at the caret.
        HelperDockablePanel panel = (HelperDockablePanel) WindowManager.getManager().getFrame(getHelperId());
        panel.select(area.getCurrentWord());
    }

    public abstract String getHelperId();
}
