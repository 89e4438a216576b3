/*
 * Swaps the lines covered by the selection with the line just above them. It then re-indents the
 * moved block and the line it displaced, and reselects the moved lines. The steps mirror the
 * move-down action, but here the first edit comes before the block's old text. For that reason the
 * block's old range is held in document Positions rather than raw offsets.
 */
package org.talvofen.action.editor;

import java.awt.Toolkit;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LinePosition;
import org.jalvara.syntax.SyntaxDocument;

public class MoveSelectionUpAction extends AbstractTextEditorAction {

    public MoveSelectionUpAction() {
        super("editor.moveselection.up");
    }

    @Override
    public void performAction(JSyntaxArea area) {
        // Beeps when the selection already starts on the first line, since there is no line above.
        if (area.getSelectionStartLine() == 0) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            SyntaxDocument doc = (SyntaxDocument) area.getDocument();

            try {
                // Positions shift with edits, so they still frame the old block after the line
                // above is rewritten with text of a different length.
                Position lineStart = doc.createPosition(area.getLineStartOffset(area.getSelectionStartLine()));
                Position lineEnd = doc.createPosition(area.getLineEndOffset(area.getSelectionEndLine()));
                area.select(lineStart.getOffset(), lineEnd.getOffset() - 1);
                String selection = area.getSelectedText();
                // Saved before it is overwritten, to be written back where the block was.
                String prevLine = area.getLineText(area.getSelectionStartLine() - 1);

                // The line above receives the block first.
                area.selectLine(area.getSelectionStartLine() - 1);
                area.setSelectedText(selection);

                // These mark the block at its new place, one line higher.
                LinePosition start = doc.createLinePosition(area.getSelectionStartLine());
                LinePosition end = doc.createLinePosition(area.getSelectionEndLine());

                // Re-selects the old block through the moved Positions and puts the saved line
                // there.
                area.select(lineStart.getOffset(), lineEnd.getOffset() - 1);
                area.setSelectedText(prevLine);
                // Covers the moved block plus the following line, which now holds the displaced
                // text.
                area.indentLinesBetween(start.getLine(), end.getLine() + 1);
                area.select(area.getLineStartOffset(start.getLine()), area.getLineEndOffset(end.getLine()) - 1);

            } catch (BadLocationException e) {
                // A failing offset is only logged, and any edits already made stay.
                e.printStackTrace();
            }
        }
    }
}
