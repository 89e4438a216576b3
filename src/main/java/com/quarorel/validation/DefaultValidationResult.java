package com.quarorel.validation;

/**
 * The result returned from a call to {@link com.quarorel.validation.Validator#validate()}.
 */
public class DefaultValidationResult implements ValidationResult {

    /////////////////////////////////////////// VARIABLES //////////////////////////////////////////////////

    private boolean isValid;

    /////////////////////////////////////////// CONSTRUCTION //////////////////////////////////////////////////

    /**
     * Constructs a new ValidationResult with the result of a validation.
     *
     * @param isValid     true if validation successful
     */
    public DefaultValidationResult(boolean isValid) {
        // Fixed at construction with no setter, so a result never changes after it is created.
        this.isValid = isValid;
    }

    /////////////////////////////////////////// PUBLIC METHODS ////////////////////////////////////////////////

    /**
     * True if validation revealed no problems.
     *
     * @return true if validation revealed no problems
     */
    public boolean isValid() {
        return isValid;
    }
}
