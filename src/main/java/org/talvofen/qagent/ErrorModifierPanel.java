/*
 * A form for a report's title and message, pre-filled from a template error. The template's level
 * is copied and cannot be edited here. getError reads the current text from the two fields and
 * returns it as a new error with that level.
 */
package org.talvofen.qagent;

import com.quarorel.layout.EGBConstraints;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.talvofen.SimpleEdit;

public class ErrorModifierPanel extends JPanel
{
    private JTextField  title;
    private JTextArea   message;
    private Level       level;
    
    public ErrorModifierPanel(Error template)
    {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        // The field is 15 columns wide, and the message area below is 10 rows by 30 columns.
        title = new JTextField(template.getTitle(), 15);
        
        message = new JTextArea(template.getMessage(), 10, 30);
        message.setBorder(null);
        
        level = template.getLevel();
        
        EGBConstraints c = new EGBConstraints(
                        this,
                        "pref, 5, pref, 5, pref",
                        "pref, 5, pref");
        add(new JLabel(SimpleEdit.getString("qagent.title.label")), c.xy(1, 1,
                "anchor:line_start"));
        add(title,   c.xy(3, 1, "fill:horizontal"));
        add(new JLabel(SimpleEdit.getString("qagent.message.label")), c.xy(1,
                3));
        // The scrolled message area starts at the first cell, spans three cells and fills in both
        // directions, so it takes up the full width under the title row.
        add(new JScrollPane(message), c.xyw(1, 5, 3, "fill:both"));
    }
    
    public Error getError()
    {
        // Builds a new DefaultError on each call from the text as it stands, so edits made after a
        // call are not reflected in earlier results.
        return new DefaultError(title.getText(), message.getText(), level);
    }
}
