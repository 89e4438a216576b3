package com.quarorel.validation;

/**
 * The result returned from a call to {@link com.quarorel.validation.Validator#validate()}.
 */
public interface ValidationResult {

    /**
     * True when validation found no problem.
     */
    public boolean isValid();
}
