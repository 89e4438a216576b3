package com.quarorel.validation;

import java.util.regex.Pattern;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * This validator verifies that the text of a JTextComponent matches the regular expression.
 */
public class RegularExpressionValidator extends AbstractComponentValidator {

    private Pattern pattern;

    /**
     * Creates a new instance of this validator on the specified component with the specified pattern.
     *
     * @param component the JTextComponent to watch
     * @param pattern the pattern to match against
     */
    public RegularExpressionValidator(JTextComponent component, Pattern pattern) {
        // The superclass constructor has already run isValid and changeComponentUI while pattern
        // was still null, so at that point the text counted as valid and got the valid colors.
        super(component);
        setPattern(pattern);
        // Revalidates on every edit of the current document. If the component later gets a new
        // document, that document is not watched.
        component.getDocument().addDocumentListener(new TextComponentValidationInvoker(this));
        // Repeats the initial validation now that the pattern is set, so the starting colors
        // reflect the real text.
        setLastValidState(isValid());
        changeComponentUI(isLastValidState());
    }

    /**
     * Creates a new instance of this validator on the specified component with the specified regular
     * expression pattern.
     *
     * @param component the JTextComponent to watch
     * @param regex the regular expression
     */
    public RegularExpressionValidator(JTextComponent component, String regex) {
        this(component, Pattern.compile(regex));
    }

    /**
     * Returns true if the text of the JTextComponent passes the pattern.
     *
     * @return true if the text of the JTextComponent passes the pattern
     */
    protected boolean isValid() {
        if (pattern == null) {
            // no pattern set, default to valid
            return true;
        }
        JTextComponent component = (JTextComponent) getComponent();
        // matches requires the whole text to match, not a substring. An empty field is valid only
        // if the pattern accepts empty input.
        return pattern.matcher(component.getText()).matches();
    }

    /**
     * Changes the component's foreground and background according to the result of the last validation.
     *
     * @param valid the result of the last validation
     */
    protected void changeComponentUI(boolean valid) {
        JTextComponent component = (JTextComponent) getComponent();
        if (valid) {
            // Restores the look-and-feel text field colors, not any colors the component had
            // before.
            component.setBackground(UIManager.getColor("TextField.background"));
            component.setForeground(UIManager.getColor("TextField.foreground"));
        } else {
            component.setBackground(VisualValidationUtils.getInvalidFieldBackgroundColor());
            component.setForeground(VisualValidationUtils.getInvalidFieldTextColor());
        }
    }

    /**
     * Returns the pattern the text of the JTextComponent is validated against.
     *
     * @return the pattern
     */
    public Pattern getPattern() {
        return pattern;
    }

    /**
     * Sets the regular expression pattern the text of the JTextComponent is validated against.
     *
     * @param pattern the regular expression
     */
    public void setPattern(Pattern pattern) {
        // Does not revalidate, so a new pattern takes effect at the next edit or validate call.
        this.pattern = pattern;
    }
}
