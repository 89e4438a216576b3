package com.quarorel.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class is a list of {@link ValidationResult}s. {@link #isValid()} returning true only if every element
 * returns a true result.
 */
public class ValidationResultList extends ArrayList implements ValidationResult {

    public ValidationResultList() {
        super();
    }

    public ValidationResultList(Collection collection) {
        this();
        // Copies the elements, so later changes to the collection are not reflected.
        super.addAll(collection);
    }

    /**
     * Stops at the first invalid element, so an empty list counts as valid.
     */
    public boolean isValid() {
        for (Iterator i = iterator(); i.hasNext();) {
            if (!((ValidationResult) i.next()).isValid()) {
                return false;
            }
        }
        return true;
    }
}
