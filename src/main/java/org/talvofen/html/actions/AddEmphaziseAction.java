/*
 * Passes the element em to AddElementAction, which builds its tags.
 */
package org.talvofen.html.actions;

public class AddEmphaziseAction extends AddElementAction {

	public AddEmphaziseAction() {
		super("editor.html.emphazise", "em");
	}

}
