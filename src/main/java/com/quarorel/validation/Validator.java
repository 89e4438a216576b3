package com.quarorel.validation;

/**
 * This interface forces implementing Validators to be able to notify listeners about a result of the validation.
 */
public interface Validator {

    /**
     * Validatates and returns the result.
     *
     * @return the result of the validation
     */
    public ValidationResult validate();

    /**
     * Adds a listener to get notified when this Validator validates.
     *
     * @param listener the listener
     */
    public void addValidationListener(ValidationListener listener);

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    public void removeValidationListener(ValidationListener listener);
}
