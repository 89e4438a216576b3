package com.quarorel.validation;

import javax.swing.JComponent;

/**
 * Objects of this class are returned as the result of any validation that has to do with swing components.
 */
public interface SwingValidationResult extends ValidationResult {

    /**
     * Components to highlight. Meaningful only when isValid is false.
     */
    public JComponent[] getInvalidComponents();
}
