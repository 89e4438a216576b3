package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.SyntaxAreaCrawler;
import org.jalvara.syntax.TextUtilities;

public class RemoveTrailingWhitespacesAction extends AbstractTextEditorAction {

    /**
     * Created lazily and reused; its buffer is rebuilt on every crawl.
     */
    private WhitespaceKiller killer;

    public RemoveTrailingWhitespacesAction() {
        super("editor.remove.trailingWhitespace");
    }

    @Override
    public void performAction(JSyntaxArea area) {
        if (killer == null) {
            killer = new WhitespaceKiller();
        }
        killer.crawlForward(area, 0);
        // Replaces the whole document text in one step.
        area.setText(killer.getCleanedText());
    }

    private class WhitespaceKiller extends SyntaxAreaCrawler {

        private StringBuffer buffer;

        @Override
        public void crawlForward(JSyntaxArea syntaxArea, int startLine) {
            buffer = new StringBuffer(syntaxArea.getText().length());
            super.crawlForward(syntaxArea, startLine);
        }

        @Override
        protected void crawl(String text) {
            // Leading whitespace is kept, then trim strips both ends, so only trailing whitespace
            // is lost. Example: "  a b \t" becomes "  a b". A line made only of whitespace becomes empty.
            String trimmed = text.trim();
            if (trimmed.length() > 0) {
                buffer.append(TextUtilities.getLeadingWhitespace(text));
            }
            buffer.append(trimmed);
            // No newline is added after the last line, so the line count stays the same.
            if (getCurrentLine() < getSyntaxArea().getLineCount() - 1) {
                buffer.append('\n');
            }
        }

        public String getCleanedText() {
            return buffer.toString();
        }
    }
}
