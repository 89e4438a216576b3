package org.talvofen.event;

import org.talvofen.editor.AbstractEditor;

/**
 * An editor was opened for a file or object.
 */
public class EditorOpenedEvent extends EditorEvent {

    public EditorOpenedEvent(Object source, AbstractEditor editor) {
        super(source, editor);
    }
}
