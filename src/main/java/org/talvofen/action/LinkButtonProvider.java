package org.talvofen.action;

import com.jidesoft.swing.JideButton;

import javax.swing.JComponent;

/**
 * This class creates JideButtons from Actions and sets the text of the buttons to the
 * corresponding ToolTipText. This makes them appear like links.
 * 
 *
 */
public class LinkButtonProvider extends SimpleActionButtonProvider {

	public JComponent createComponent(Object obj) {
    JComponent c = super.createComponent(obj);
    if (c instanceof JideButton) {
      JideButton b = (JideButton)c;
      b.setButtonStyle(JideButton.HYPERLINK_STYLE);
      // The parent provider moved the action name into the tooltip and cleared the text, so the
      // link shows that name.
      b.setText(b.getToolTipText());
      b.setHorizontalAlignment(JideButton.LEADING);
    }
    return c;
  }
}
