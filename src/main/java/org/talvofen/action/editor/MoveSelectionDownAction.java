/*
 * Swaps the lines covered by the selection with the line just below them. It then re-indents the
 * moved block and the line it displaced, and reselects the moved lines.
 */
package org.talvofen.action.editor;

import java.awt.Toolkit;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LinePosition;
import org.jalvara.syntax.SyntaxDocument;

public class MoveSelectionDownAction extends AbstractTextEditorAction{
    public MoveSelectionDownAction() {
        super("editor.moveselection.down");
    }

    @Override
    public void performAction(JSyntaxArea area) {
        if (area.getLineCount() <= area.getSelectionEndLine() + 1) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            int lineStartOffset = area.getLineStartOffset(area.getSelectionStartLine());
            int lineEndOffset = area.getLineEndOffset(area.getSelectionEndLine());
            // Widens the selection to whole lines, ending one character before the end offset of
            // the last selected line.
            area.select(lineStartOffset, lineEndOffset -1);
            String selection = area.getSelectedText();
            String nextLine = area.getLineText(area.getSelectionEndLine() + 1);
            SyntaxDocument doc = (SyntaxDocument) area.getDocument();
            // Writes the block over the next line first; the original offsets stay valid because
            // that line lies after them.
            area.selectLine(area.getSelectionEndLine() + 1);
            area.setSelectedText(selection);
            // Taken after the block is written, so these mark the block's new lines.
            LinePosition start = doc.createLinePosition(area.getSelectionStartLine());
            LinePosition end = doc.createLinePosition(area.getSelectionEndLine());
            // The old block is still at the original offsets and now receives the displaced line.
            area.select(lineStartOffset, lineEndOffset-1);
            area.setSelectedText(nextLine);
            // Starts one line above the moved block, where the displaced line now sits, and runs
            // through the block's last line.
            area.indentLinesBetween(start.getLine() - 1, end.getLine());
            area.select(area.getLineStartOffset(start.getLine()), area.getLineEndOffset(end.getLine()) - 1);
        }
    }
}
