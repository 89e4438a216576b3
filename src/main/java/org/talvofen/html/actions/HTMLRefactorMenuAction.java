/*
 * Builds the HTML refactor menu from the surround and add-element actions, with a separator before
 * the tidy action. It also registers a handler for events about editor selection and token marker
 * changes, using HTMLTokenMarker as its marker class.
 */
package org.talvofen.html.actions;

import org.jalvara.syntax.tokenmarker.HTMLTokenMarker;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SimpleActionContainer;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.event.TokenMarkerChangedEvent;
import org.talvofen.util.DefaultEditorChangedHandler;

public class HTMLRefactorMenuAction extends SimpleActionContainer {

	public HTMLRefactorMenuAction() {
		super("menu.refactor.html");
		
		add(SurroundWithDocumentAction.class);
		add(AddDivAction.class);
		add(AddParagraphAction.class);
		add(AddStrongAction.class);
		add(AddEmphaziseAction.class);
		addSeparator();
		add(TidyAction.class);
		
		SimpleEdit.addApplicationListener(
				new DefaultEditorChangedHandler(this, HTMLTokenMarker.class),
				SelectedEditorChangedEvent.class,
				TokenMarkerChangedEvent.class);
	}

}
