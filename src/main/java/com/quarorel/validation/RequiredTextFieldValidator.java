package com.quarorel.validation;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Checks if a {@link javax.swing.text.JTextComponent} has at least one character.
 */
public class RequiredTextFieldValidator extends AbstractComponentValidator {

    /**
     * Creates a new validator and immediately installs it as a DocumentListener to the
     * Document associated with the UI.
     *
     * @param component the JTextComponent to be watched
     */
    public RequiredTextFieldValidator(JTextComponent component) {
        // Initial validation and coloring happen in the superclass constructor, before the
        // document listener is added.
        super(component);
        // register document listener
        component.getDocument().addDocumentListener(new TextComponentValidationInvoker(this));
    }

    /**
     * This validator checks if the text component has at least one character in its text.
     */
    protected boolean isValid() {
        // Whitespace counts as content. Only a completely empty text is invalid.
        return !"".equals(((JTextComponent) getComponent()).getText());
    }

    /**
     * Changes the component's foreground and background according to the result of the last validation.
     *
     * @param valid the result of the last validation
     */
    protected void changeComponentUI(boolean valid) {
        JTextComponent component = (JTextComponent) getComponent();
        if (valid) {
            // Resets to the look-and-feel text field colors rather than any colors set earlier.
            component.setBackground(UIManager.getColor("TextField.background"));
            component.setForeground(UIManager.getColor("TextField.foreground"));
        } else {
            component.setBackground(VisualValidationUtils.getRequiredFieldBackgroundColor());
            component.setForeground(VisualValidationUtils.getRequiredFieldTextColor());
        }
    }
}
