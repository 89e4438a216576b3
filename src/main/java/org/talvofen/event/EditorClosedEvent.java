/*
 * Carries the closed editor, given to the constructor, for listeners to read through getEditor.
 */
package org.talvofen.event;

import org.talvofen.editor.AbstractEditor;

/**
 * An editor was closed.
 */
public class EditorClosedEvent extends EditorEvent {

    public EditorClosedEvent(Object source, AbstractEditor editor) {
        super(source, editor);
    }
}
