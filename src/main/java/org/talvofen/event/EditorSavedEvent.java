package org.talvofen.event;

import org.talvofen.editor.AbstractEditor;

/**
 * An editor saved its file.
 */
public class EditorSavedEvent extends EditorEvent {

    public EditorSavedEvent(Object source, AbstractEditor editor) {
        super(source, editor);
    }
}
