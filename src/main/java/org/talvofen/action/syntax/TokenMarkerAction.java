/*
 * Keeps one static registry that maps marker names to actions, and applies a freshly created token
 * marker to the current code editor when an action fires. Each subclass constructor registers
 * itself by building one marker only to read its name.
 */
package org.talvofen.action.syntax;

import com.quarorel.action.ActionGroup;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import org.jalvara.syntax.tokenmarker.TokenMarker;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SimpleAbstractStateAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;

public abstract class TokenMarkerAction extends SimpleAbstractStateAction {
    private static ActionGroup group = new ActionGroup();
    /**
     * Filled only by the constructor. If a second action's marker reports the same name, it
     * replaces the first, so lookups return whichever was built last.
     */
    private static Map<String, TokenMarkerAction> name2action = new HashMap<String, TokenMarkerAction>();

    public static TokenMarkerAction getAction(String name) {
        return name2action.get(name);
    }
    public static TokenMarkerAction getAction(TokenMarker tokenMarker) {
        return name2action.get(tokenMarker.getName());
    }

    public TokenMarkerAction() {
        this(null);
    }

    public TokenMarkerAction(String id) {
        super(id, group);
        name2action.put(createTokenMarker().getName(), this);
    }

    public void actionPerformed(ActionEvent e) {
        AbstractEditor editor = SimpleEdit.getEditorPanel().getCurrentEditor();

        // Any other editor type, or a null editor, leaves everything unchanged.
        if (editor instanceof CodeEditor) {
            TokenMarker tokenMarker = createTokenMarker();
            ((CodeEditor) editor).getSyntaxArea().setTokenMarker(tokenMarker);
        }
    }

    protected abstract TokenMarker createTokenMarker();
}
