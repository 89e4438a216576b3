/*
 * Calls the syntax area's commentLine on the current code editor, under the "editor.comment.line"
 * id with a comment icon.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

/**
 * Comment the whole line
 */
public class CommentLineAction extends AbstractTextEditorAction {
    public CommentLineAction() {
        super("editor.comment.line");
        setIcon( "/org/talvofen/editor/resources/comment.png");
    }

    public void performAction(JSyntaxArea area) {
        area.commentLine();
    }
}
