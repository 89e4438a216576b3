package com.quarorel.validation;

import java.util.EventObject;

/**
 * This is the event that encapsulates the result of a {@link Validator}'s validation.
 */
public class ValidationEvent extends EventObject {

    /////////////////////////////////////////// CONSTRUCTION //////////////////////////////////////////////////

    public ValidationEvent(ValidationResult result) {
        // The result serves as the event source and getResult casts it back. A null result is
        // rejected by EventObject.
        super(result);
    }

    /////////////////////////////////////////// PUBLIC METHODS ////////////////////////////////////////////////

    public ValidationResult getResult() {
        return (ValidationResult) getSource();
    }
}
