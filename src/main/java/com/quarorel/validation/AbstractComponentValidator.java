package com.quarorel.validation;

import javax.swing.JComponent;

/**
 * This is the base class for any visual component validator.
 */
public abstract class AbstractComponentValidator extends AbstractValidator {

    private JComponent component;
    private boolean lastValidState;

    /**
     * Validates with a null component, so subclass isValid and changeComponentUI must handle a
     * null component here.
     */
    public AbstractComponentValidator() {
        this(null);
    }

    public AbstractComponentValidator(JComponent component) {
        setComponent(component);
        // This runs inside the superclass constructor, before subclass fields are assigned, so the
        // subclass isValid and changeComponentUI see those fields unset.
        setLastValidState(isValid());   // forces initial validation
        changeComponentUI(isLastValidState());  // forces initial visual validation
    }

    public JComponent getComponent() {
        return component;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    public boolean isLastValidState() {
        return lastValidState;
    }

    public void setLastValidState(boolean lastValidState) {
        this.lastValidState = lastValidState;
    }

    /**
     * Returns the validation result for this Validator. If the validity state has changed, the new
     * state is being reflected visually.
     *
     * @return the result
     */
    @Override
    public ValidationResult validate() {
        boolean valid = isValid();
        // The component UI is touched only when validity flips, not on every call.
        if (valid != isLastValidState()) {
            changeComponentUI(valid);   // update visual component validation
            setLastValidState(valid);
        }
        DefaultSwingValidationResult result = new DefaultSwingValidationResult(valid, getComponent());
        // Listeners are notified on every call, whether or not the state changed.
        fireValidationEvent(result);
        return result;
    }

    protected abstract boolean isValid();

    protected void changeComponentUI(boolean valid) {
    }
}
