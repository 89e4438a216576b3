/*
 * Supplies the list entries for the helper combo box and maps an entry to the object the template
 * renders.
 */
package org.talvofen.helper;

import java.util.List;

public interface Helpers {
	public List getHelperList();
	public Object getHelper(Object element);
}
