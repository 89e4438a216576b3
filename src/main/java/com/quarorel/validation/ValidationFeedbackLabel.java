package com.quarorel.validation;

import java.awt.Color;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * This visual component is the visual counterpart for the validation of one or more components.
 * If one or more validation fail, it is displayed on the glass pane right below the first failing
 * component that has an error message. In order to prevent laying itself over other components,
 * instances of this component require to be registered at a {@link ValidationFeedbackGlasspane}.
 */
public class ValidationFeedbackLabel extends JLabel implements ValidationListener {

    /////////////////////////////////////////////////// VARIABLES ///////////////////////////////////////////////////////////
    private static final ImageIcon WARNING_ICON =
            new ImageIcon(ValidationFeedbackLabel.class.getResource("messagebox_warning.png"));

    private ValidationFeedbackGlasspane glassPane;
    private boolean wasValid;

    /////////////////////////////////////////////////// CONSTRUCTION ///////////////////////////////////////////////////////
    public ValidationFeedbackLabel(ValidationFeedbackGlasspane glassPane) {
        super();

        this.glassPane = glassPane;
        // Starts as valid, so an initial valid result does nothing and the first invalid one shows
        // the label.
        this.wasValid = true;

        setOpaque(true);
        setIcon(WARNING_ICON);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(134), 1),
                BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        setBackground(new Color(0xfdfd00));
    }

    /////////////////////////////////////////////////// PUBLIC METHODS ///////////////////////////////////////////////////////

    /**
     * This is the method that is being called whenever a {@link Validator} has validated.
     *
     * @param result the result from the validation
     */
    public void validated(ValidationResult result) {
        // Acts only when validity flips. Further invalid results are ignored until a valid one
        // arrives, even if they carry a different component or message.
        if ((result instanceof SwingValidationResult) && (wasValid != result.isValid())) {
            SwingValidationResult swingResult = (SwingValidationResult) result;
            wasValid = swingResult.isValid();
            if (!wasValid) {
                JComponent[] components = swingResult.getInvalidComponents();
                String error = null;
                JComponent feedbackComponent = null;
                // The first invalid component that has an error message is used.
                for (int x = 0; x < components.length; x++) {
                    feedbackComponent = components[x];
                    error = VisualValidationUtils.getErrorMessage(feedbackComponent);
                    if (error != null) {
                        break;
                    }
                }
                // wasValid is already false here, so the label stays hidden until a valid result
                // arrives and then an invalid one follows.
                if (error == null) {
                    // no error message
                    return;
                }
                setText(error);
                // Added after the text is set, so the glass pane sizes the label for this message.
                glassPane.add(this);
                // place the label right below the failing component
                Point locationOnGlasspane = SwingUtilities.convertPoint(feedbackComponent,
                        0, feedbackComponent.getHeight(), glassPane);
                // Converted from the component's bottom-left corner, so the label sits just below
                // the component.
                setLocation(locationOnGlasspane.x, locationOnGlasspane.y);
            } else {
                glassPane.remove(this);
            }
        }
    }
}
