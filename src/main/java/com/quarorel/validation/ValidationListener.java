package com.quarorel.validation;

import java.util.EventListener;

/**
 * The interface for listeners who want to be notified on a validation event.
 */
public interface ValidationListener extends EventListener {

    /**
     * Called synchronously after each validation, whether the result is valid or not.
     */
    public void validated(ValidationResult result);
}
