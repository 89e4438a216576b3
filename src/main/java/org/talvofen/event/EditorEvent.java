package org.talvofen.event;

import org.talvofen.editor.AbstractEditor;

/**
 * An event about one editor of the editor panel.
 */
public abstract class EditorEvent extends ApplicationEvent {

    private final AbstractEditor editor;

    public EditorEvent(Object source, AbstractEditor editor) {
        super(source);
        this.editor = editor;
    }

    public AbstractEditor getEditor() {
        return editor;
    }
}
