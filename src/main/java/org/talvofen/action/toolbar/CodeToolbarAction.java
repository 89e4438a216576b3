/*
 * Builds the code toolbar container, identified by its "__ID__" value, from editor action classes.
 * The order of the add calls is the display order.
 */
package org.talvofen.action.toolbar;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.editor.CommentBlockAction;
import org.talvofen.action.editor.CommentLineAction;
import org.talvofen.action.editor.GotoNextMarkerAction;
import org.talvofen.action.editor.GotoPreviousMarkerAction;
import org.talvofen.action.editor.IndentAction;
import org.talvofen.action.editor.ToLowerCaseAction;
import org.talvofen.action.editor.ToUpperCaseAction;
import org.talvofen.action.editor.ToggleMarkerAction;

public class CodeToolbarAction extends SimpleActionContainer {

	public CodeToolbarAction() {
		putValue("__ID__", "core.toolbar.code");
		this.add(IndentAction.class);
		this.add(CommentBlockAction.class);
		this.add(CommentLineAction.class);
		// Separators split the entries into three groups: indenting and commenting, then marker
		// toggling and navigation, then case conversion.
		this.addSeparator();
		this.add(ToggleMarkerAction.class);
		this.add(GotoPreviousMarkerAction.class);
		this.add(GotoNextMarkerAction.class);
		this.addSeparator();
		this.add(ToLowerCaseAction.class);
		this.add(ToUpperCaseAction.class);
	}

}
