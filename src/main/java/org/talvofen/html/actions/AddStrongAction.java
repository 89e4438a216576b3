/*
 * Passes the element strong to AddElementAction, which builds its tags.
 */
package org.talvofen.html.actions;

public class AddStrongAction extends AddElementAction {

	public AddStrongAction() {
		super("editor.html.strong", "strong");
	}

}
