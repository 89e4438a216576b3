/*
 * Asks for a line number and moves the caret to the start of that line.
 */
package org.talvofen.action.editor;

import javax.swing.JOptionPane;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;

/**
 * Move the cursor to the asked line.
 */
public class GotoLineAction extends AbstractTextEditorAction {
    public GotoLineAction() {
        super("goto.line");
    }

    public void performAction(JSyntaxArea area) {
        String s = JOptionPane.showInputDialog(SimpleEdit.getString("goto.line.label"));
        try {
            // Input is 1-based, so "10" becomes index 9. Values outside 1 to the line count leave
            // the caret where it is. Non-numeric or cancelled (null) input throws and shows the
            // error message.
            int line = Integer.parseInt(s) - 1;
            if (line > -1 && line < area.getLineCount()) {
                area.setCaretPosition(area.getLineStartOffset(line));
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(SimpleEdit.getMainFrame(), SimpleEdit.getString("goto.line.error"));
        }
    }
}
