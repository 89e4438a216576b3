package org.talvofen.event;

import org.talvofen.editor.AbstractEditor;

/**
 * The editor that became the active document.
 */
public class SelectedEditorChangedEvent extends EditorEvent {

    public SelectedEditorChangedEvent(Object source, AbstractEditor editor) {
        super(source, editor);
    }
}
