package org.talvofen.html;

import org.talvofen.helper.HelperDockablePanel;

/**
 * The dockable helpers for HTML support.
 */
public class HTMLHelperDockable extends HelperDockablePanel {

	public HTMLHelperDockable() {
		// The dock id "htmlhelper" must match ShowElementHelper and HTMLHelperWindowAction.
		super("htmlhelper", new HTMLHelpers(), "htmlhelper.html");
	}
}
