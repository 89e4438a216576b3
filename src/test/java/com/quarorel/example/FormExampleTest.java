/*
 * Starts the FormExample application and drives its frame through the EditorTestSupport helpers.
 * An invalid e-mail shows a feedback label and stops the save. A valid one clears the label, and
 * saving reports the stored values.
 */
package com.quarorel.example;

import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.click;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.showing;
import static org.talvofen.EditorTestSupport.waitFor;
import static org.talvofen.EditorTestSupport.waitForComponent;

import com.quarorel.validation.ValidationFeedbackLabel;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class FormExampleTest {

    @Test
    public void aBadEmailIsMarkedAndNotSavedAndAGoodOneIsSaved() throws Exception {
        FormExample.main(new String[0]);
        JFrame frame = waitForComponent(JFrame.class, null, "Form example");
        // The test takes the second text field in the order find returns as the e-mail field.
        List<JTextField> fields = find(frame, JTextField.class);
        AbstractButton save = waitForComponent(AbstractButton.class, null, "Save");

        // The text is set on the event thread. The lambda returns null because onEdt expects a
        // value.
        onEdt(() -> { fields.get(1).setText("bad@"); return null; });
        waitForComponent(ValidationFeedbackLabel.class, null, "Not an e-mail address");
        click(save);
        waitForComponent(JLabel.class, null, "Not saved: mend the marked fields");

        onEdt(() -> { fields.get(1).setText("grace@example.org"); return null; });
        // Waits until no ValidationFeedbackLabel is showing, which only happens once the new
        // address is accepted.
        assertTrue(waitFor(() -> showing(ValidationFeedbackLabel.class, null, null) == null));
        click(save);
        // The saved map still holds the form's starting name "Ada" next to the new e-mail.
        waitForComponent(JLabel.class, null, "Saved: {name=Ada, email=grace@example.org}");
    }
}
