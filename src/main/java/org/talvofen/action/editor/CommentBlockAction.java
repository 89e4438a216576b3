package org.talvofen.action.editor;

/**
 * Comment the selected block with comment block.
 */
public class CommentBlockAction extends SurroundWithAction {
    public CommentBlockAction() {
        // Surrounds the selection with C-style block comment markers.
        super("editor.comment.block", "/* ", " */");
        setIcon( "/org/talvofen/editor/resources/comment_block.png");
    }
}
