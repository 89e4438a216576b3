package com.quarorel.validation;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This listener invokes a {@link Validator#validate()} call whenever a
 * {@link javax.swing.text.JTextComponent}'s underlying document changes.
 */
public class TextComponentValidationInvoker implements DocumentListener {

    ///////////////////////////////////////////////// VARIABLES //////////////////////////////////////////////////////

    private Validator validator;

    ///////////////////////////////////////////////// CONSTRUCTION //////////////////////////////////////////////////////

    public TextComponentValidationInvoker(Validator validator) {
        setValidator(validator);
    }

    /////////////////////////////////////////// PUBLIC METHODS /////////////////////////////////////////////////////

    /**
     * Is invoked whenever the document of a {@link javax.swing.text.JTextComponent} has changed. Triggers a
     * validation by the {@link Validator}.
     *
     * @param event the document event
     */
    private void documentChanged(DocumentEvent event) {
        // Runs synchronously inside the document notification, and the event details are ignored.
        // The validator must not modify the same document from here.
        getValidator().validate();
    }

    public void removeUpdate(DocumentEvent event) {
        documentChanged(event);
    }

    public void insertUpdate(DocumentEvent event) {
        documentChanged(event);
    }

    public void changedUpdate(DocumentEvent event) {
        // Attribute-only changes also trigger validation.
        documentChanged(event);
    }

    public Validator getValidator() {
        return validator;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }
}
