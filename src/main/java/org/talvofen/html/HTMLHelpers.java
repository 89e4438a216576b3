/*
 * Serves HTML help from the default HelpManager. Its supported tags form the list, and help is
 * looked up by the string form of an element.
 */
package org.talvofen.html;

import java.util.List;

import org.netbeans.modules.editor.html.javadoc.HelpManager;
import org.talvofen.helper.Helpers;
import org.xml.sax.helpers.DefaultHandler;

public class HTMLHelpers extends DefaultHandler implements Helpers {

	public List getHelperList() {
		return HelpManager.getDefault().getSupportedTags();
	}

	public Object getHelper(Object element) {
		return HelpManager.getDefault().getHelp(element.toString());
	}
}
