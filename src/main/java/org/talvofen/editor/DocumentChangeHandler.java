package org.talvofen.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Marks its code editor dirty when text is inserted or removed. An editor that is already dirty
 * is left alone, so the editor panel is not updated on every key.
 */
public class DocumentChangeHandler implements DocumentListener {

    private final CodeEditor editor;

    public DocumentChangeHandler(CodeEditor editor) {
        this.editor = editor;
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    public void changedUpdate(DocumentEvent e) {
        // attribute changes (highlighting) do not change the text
    }

    private void changed() {
        if (!editor.isDirty()) {
            editor.setDirty(true);
        }
    }
}
