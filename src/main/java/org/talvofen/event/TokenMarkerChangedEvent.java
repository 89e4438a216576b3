package org.talvofen.event;

import org.talvofen.editor.AbstractEditor;

/**
 * The token marker (syntax mode) of a code editor changed.
 */
public class TokenMarkerChangedEvent extends EditorEvent {

    public TokenMarkerChangedEvent(Object source, AbstractEditor editor) {
        super(source, editor);
    }
}
