/*
 * Passes the element p to AddElementAction, which builds its tags.
 */
package org.talvofen.html.actions;

public class AddParagraphAction extends AddElementAction {

	public AddParagraphAction() {
		super("editor.html.paragraph", "p");
	}

}
