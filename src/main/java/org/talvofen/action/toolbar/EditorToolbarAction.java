/*
 * Builds the editor toolbar container keyed "core.toolbar.editor". It holds, in order and with no
 * separators, the syntax menu, undo and redo, copy, cut and paste, and search-and-replace.
 */
package org.talvofen.action.toolbar;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.editor.CopyAction;
import org.talvofen.action.editor.CutAction;
import org.talvofen.action.editor.PasteAction;
import org.talvofen.action.editor.RedoAction;
import org.talvofen.action.editor.SearchAndReplaceAction;
import org.talvofen.action.editor.UndoAction;
import org.talvofen.action.menu.SyntaxMenuAction;

public class EditorToolbarAction extends SimpleActionContainer {

	public EditorToolbarAction() {
		super();
		putValue("__ID__", "core.toolbar.editor");
		// Unlike the other entries, this one comes from the menu package, so syntax selection sits
		// at the start of the toolbar.
		this.add(SyntaxMenuAction.class);
		this.add(UndoAction.class);
		this.add(RedoAction.class);
		this.add(CopyAction.class);
		this.add(CutAction.class);
		this.add(PasteAction.class);
		this.add(SearchAndReplaceAction.class);
	}

}
