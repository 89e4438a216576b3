package com.quarorel.validation;

import javax.swing.JComponent;

/**
 * Wraps information after a validation
 */
public class DefaultSwingValidationResult extends DefaultValidationResult implements SwingValidationResult {

    /////////////////////////////////////////// VARIABLES //////////////////////////////////////////////////

    private JComponent[] invalidComps;

    /////////////////////////////////////////// CONSTRUCTION //////////////////////////////////////////////////

    /**
     * Constructs a new ValidationResult with the result of a validation. If false, it is assumed
     * the failing component is given as second parameter.
     *
     * @param isValid true if validation successful
     * @param invalidComp the component failing validation if invalid
     */
    public DefaultSwingValidationResult(boolean isValid, JComponent invalidComp) {
        // Always wraps the component in a one-element array, even when valid or when invalidComp
        // is null, so the array can hold a null entry.
        this(isValid, new JComponent[] {invalidComp});
    }

    /**
     * Constructs a new ValidationResult with the result of a validation. If false, it is assumed
     * the failing components are given as second parameter.
     *
     * @param isValid true if validation successful
     * @param invalidComps the components failing validation if invalid
     */
    public DefaultSwingValidationResult(boolean isValid, JComponent[] invalidComps) {
        super(isValid);
        // The array is stored as given, not copied, so callers share it with getInvalidComponents.
        this.invalidComps = invalidComps;
    }

    /////////////////////////////////////////// PUBLIC METHODS ////////////////////////////////////////////////

    /**
     * Returnes the components failing validation if isValid is false.
     *
     * @return the components failing validation if isValid is false
     */
    public JComponent[] getInvalidComponents() {
        // Returns the stored array even for a valid result, so check isValid first.
        return invalidComps;
    }
}
