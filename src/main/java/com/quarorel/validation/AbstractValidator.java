package com.quarorel.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the base class for all Validators. It provides basic functionality common to all Validators.
 */
public abstract class AbstractValidator implements Validator {

    /////////////////////////////////////////// VARIABLES //////////////////////////////////////////////////

    private List listeners;

    /////////////////////////////////////////// CONSTRUCTION //////////////////////////////////////////////////

    public AbstractValidator() {
        listeners = new ArrayList();
    }

    /////////////////////////////////////////// PUBLIC METHODS ////////////////////////////////////////////////

    /**
     * Adds a listener to get notified when this Validator validates.
     *
     * @param listener the listener
     */
    public void addValidationListener(ValidationListener listener) {
        // Duplicates are kept and notified once per registration. Removing drops only the first
        // occurrence.
        listeners.add(listener);
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    public void removeValidationListener(ValidationListener listener) {
        listeners.remove(listener);
    }

    ////////////////////////////////////////// PROTECTING AND PRIVATE METHODS ///////////////////////////////////////////////


    /**
     * Fires a validation event to all listeners so that they are notified of a new validation result.
     *
     * @param result the result to report
     */
    protected void fireValidationEvent(ValidationResult result) {
        // Notifies in reverse registration order. Walking backwards also lets a listener remove
        // itself during its callback without skipping the others.
        for (int i = listeners.size()-1; i >= 0; i--) {
            ((ValidationListener) listeners.get(i)).validated(result);
        }
    }
}
