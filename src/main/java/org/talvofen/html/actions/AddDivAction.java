/*
 * Passes the element div to AddElementAction, which builds its tags.
 */
package org.talvofen.html.actions;

public class AddDivAction extends AddElementAction {

	public AddDivAction() {
		super("editor.html.div", "div");
	}

}
