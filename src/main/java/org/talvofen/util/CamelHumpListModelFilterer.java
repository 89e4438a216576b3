package org.talvofen.util;

import org.talvofen.Utils;

/**
 * A ListModelFilterer which filters a list using the camel-hump rule.
 */
public class CamelHumpListModelFilterer implements ListModelFilterer {

    /* (non-Javadoc)
     * @see org.talvofen.util.ListModelFilterer#isValidItem(java.lang.String, java.lang.Object)
     */
    public boolean isValidItem(String filter, Object o) {
        // The filter is matched against the item's code, never its display name.
        return Utils.isCamelHumpVersion(filter, ((AutoCompletionItem) o).getCode());
    }  
}
