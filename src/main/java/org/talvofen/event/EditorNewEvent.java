package org.talvofen.event;

import org.talvofen.editor.AbstractEditor;

/**
 * A new, untitled editor was opened.
 */
public class EditorNewEvent extends EditorEvent {

    public EditorNewEvent(Object source, AbstractEditor editor) {
        super(source, editor);
    }
}
