package com.quarorel.validation;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * This is a utility class for visual validation purposes.
 */
public class VisualValidationUtils {

    /////////////////////////////////////////////////// FIELDS FOR PARAMETERIZING ////////////////////////////////////////////////

    private static Color requiredFieldTextColor = new Color(0x4646d2);
    /**
     * Read from the look-and-feel once, when the class loads. It is not updated by a later
     * look-and-feel change and is null if the key is unset.
     */
    private static Color invalidFieldTextColor = UIManager.getColor("TextField.foreground");
    private static Color requiredFieldBackgroundColor = new Color(0xebebff);
    /**
     * These colors are static and shared by all validators. Setters affect only later
     * changeComponentUI calls, not components already colored.
     */
    private static Color invalidFieldBackgroundColor = new Color(0xdd7777);

    /**
     * Client property key shared by setErrorMessage and getErrorMessage. ValidationFeedbackLabel
     * shows only components that carry it.
     */
    public static final String ERROR_MESSAGE_KEY = "validation.error.message";

    /////////////////////////////////////////////////// CONSTRUCTION /////////////////////////////////////////////////////////

    private VisualValidationUtils() {
    }

    ////////////////////////////////////////////////// PUBLIC METHODS ///////////////////////////////////////////////////////

    public static Color getRequiredFieldTextColor() {
        return requiredFieldTextColor;
    }

    public static void setRequiredFieldTextColor(Color requiredFieldTextColor) {
        VisualValidationUtils.requiredFieldTextColor = requiredFieldTextColor;
    }

    public static Color getInvalidFieldTextColor() {
        return invalidFieldTextColor;
    }

    public static void setInvalidFieldTextColor(Color invalidFieldTextColor) {
        VisualValidationUtils.invalidFieldTextColor = invalidFieldTextColor;
    }

    public static Color getRequiredFieldBackgroundColor() {
        return requiredFieldBackgroundColor;
    }

    public static void setRequiredFieldBackgroundColor(Color requiredFieldBackgroundColor) {
        VisualValidationUtils.requiredFieldBackgroundColor = requiredFieldBackgroundColor;
    }

    public static Color getInvalidFieldBackgroundColor() {
        return invalidFieldBackgroundColor;
    }

    public static void setInvalidFieldBackgroundColor(Color invalidFieldBackgroundColor) {
        VisualValidationUtils.invalidFieldBackgroundColor = invalidFieldBackgroundColor;
    }

    /**
     * A utility method for easily setting an error message to a component so that a ValidationFeedbackLabel
     * can retrieve it when it needs to be displayed.
     *
     * @param component the component to set the error message to
     * @param message the message
     */
    public static void setErrorMessage(JComponent component, String message) {
        // Passing a null message removes the client property.
        component.putClientProperty(ERROR_MESSAGE_KEY, message);
    }

    /**
     * A utility method to retrieve the error message of the component.
     *
     * @param component the component
     * @return the error message
     */
    public static String getErrorMessage(JComponent component) {
        // Returns null when no message is set. A non-String value stored under this key throws
        // ClassCastException.
        return (String) component.getClientProperty(ERROR_MESSAGE_KEY);
    }
}
