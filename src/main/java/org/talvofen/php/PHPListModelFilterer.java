/*
 * Keeps list items whose PHPHelper name starts with the filter text, case-sensitively; e.g. filter
 * "str" keeps strlen.
 */
package org.talvofen.php;

import org.talvofen.util.ListModelFilterer;

public class PHPListModelFilterer implements ListModelFilterer {
	@Override
	public boolean isValidItem(String filter, Object o) {
		return ((PHPHelper) o).getName().startsWith(filter);
	}
}
