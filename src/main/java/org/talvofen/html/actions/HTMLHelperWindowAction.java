/*
 * Ties this window action to dock id htmlhelper, the id HTMLHelperDockable uses.
 */
package org.talvofen.html.actions;

import org.talvofen.action.core.AbstractWindowAction;

public class HTMLHelperWindowAction extends AbstractWindowAction {

	 public HTMLHelperWindowAction() {
		super("windows.helper.html", "htmlhelper");
	}
	
	
}
