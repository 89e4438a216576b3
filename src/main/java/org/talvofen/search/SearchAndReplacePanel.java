package org.talvofen.search;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Creates a containing panel for searching.
 */
public class SearchAndReplacePanel extends JPanel {
    private JTextField search;
    private JTextField replace;
    /**
     * All searching and replacing is delegated to this object. The panel only builds Matchers from
     * its fields.
     */
    private SearchAndReplace sar;
    private JCheckBox caseSensitiv;
    private JCheckBox selectedOnly;
    private JCheckBox multiline;
    private JCheckBox dotall;
    private JCheckBox useRegex;

    /**
     * Creates a SearchAndReplacePanel based on the SearchAndReplace object. The
     * SearchAndReplace object itself handles the searching and replacing itself,
     * in this Panel are fields for search and replace strings and buttons and
     * some checkboxes to configure certain matcher attributes. As long as the
     * SearchAndReplace object is not changed the panel should be used.
     * @param sar the SearchAndReplace object which is connected to this panel.
     */
    public SearchAndReplacePanel(SearchAndReplace sar) {
        this.sar=sar;
        search=new JTextField(15);
        replace=new JTextField(15);
        caseSensitiv=new JCheckBox(sar.getString("panel.casesensitiv"));
        selectedOnly=new JCheckBox(sar.getString("panel.selectedonly"));
        multiline=new JCheckBox(sar.getString("panel.multiline"));
        dotall=new JCheckBox(sar.getString("panel.dotall"));
        useRegex=new JCheckBox(sar.getString("panel.useregex"));
        // Dot-all and regex matching start out on. Case-insensitive matching starts on because the
        // case box starts off.
        dotall.setSelected(true);
        useRegex.setSelected(true);
        prepareLayout();
    }

    /**
     * Layouts this Panel.
     */
    private void prepareLayout() {
        setLayout(new GridBagLayout());
        setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3));
        GridBagConstraints c=new GridBagConstraints();
        // One listener serves both Enter in the search field and the search button.
        ActionListener searchHandler=new SearchListener();
        search.addActionListener(searchHandler);
        ActionListener replaceAll=new ReplaceAllListener();
        // Enter in the replace field replaces all matches at once.
        replace.addActionListener(replaceAll);

        c.insets=new Insets(2,2,2,2);
        c.fill=GridBagConstraints.HORIZONTAL;
        c.gridx=0; c.gridy=0;
        add(new JLabel(sar.getString("panel.searchfor")), c);
        c.gridy=1;
        add(new JLabel(sar.getString("panel.replacewith")), c);

        c.gridx=1; c.gridy=0;
        add(search, c);
        c.gridy=1;
        add(replace, c);

        JButton b=new JButton(sar.getString("panel.search"));
        b.addActionListener(searchHandler);
        c.gridx=2; c.gridy=0;
        add(b, c);
        c.gridy=1;
        b=new JButton(sar.getString("panel.replace"));
        b.addActionListener(replaceAll);
        add(b, c);
        c.gridy=2;
        b=new JButton(sar.getString("panel.searchagain"));
        b.addActionListener(new SearchAgainListener());
        add(b, c);

        // Grid layout: labels are in column 0, fields in column 1 and buttons in column 2. Rows 2
        // to 4 hold the check boxes under the fields. The search-again button shares row 2 with
        // the regex box.
        c.gridx=0; c.gridwidth=2;
        c.gridy=2;
        add(useRegex, c);
        c.gridy=3;
        add(caseSensitiv, c);
        c.gridy=4;
        add(selectedOnly, c);
        // gridwidth is still 2 here, so multiline spans from column 2. It is reset to 1 before
        // dotall is placed at column 2, row 3.
        c.gridx=2;
        add(multiline, c);
        c.gridwidth=1;
        c.gridy=3;
        add(dotall, c);
    }

    /**
     * Returns a composition of match flags which require the matcher to match
     * the string. It is only affected by dotall, multiline and caseSensitive
     * checkboxes. By default this method returns Pattern.CASE_INSENSITIVE|Pattern.DOTALL.
     * @see Pattern
     * @return The flags which are required for the matcher to match the text.
     */
    protected int getFlags() {
        // Flags are OR-ed from the Pattern constants. For example, case off with multiline and dotall on gives
        // MULTILINE|CASE_INSENSITIVE|DOTALL = 8|2|32 = 42. MULTILINE is only set when its box is ticked.
        int flags=0;
        if( !caseSensitiv.isSelected() )
            flags|=Pattern.CASE_INSENSITIVE;
        if( multiline.isSelected() )
            flags|=Pattern.MULTILINE;
        if( dotall.isSelected() )
            flags|=Pattern.DOTALL;
        return flags;
    }

    /**
     * Creates a new Pattern based on the match flags and the search string and
     * creates a new matcher. The text contained in the matcher depends on the
     * seleectedOnly checkboxes. If it is selected the selected text, in the 
     * other case the complete text in the searchable is returned.
     * @return the created Matcher used for the search matches.
     */
    protected Matcher getMatcher() {
        String searchText=search.getText();
        // When regex is off, quote makes the whole search text match literally, so characters like
        // . or * lose their meaning.
        if( !useRegex.isSelected() ) searchText=Pattern.quote(searchText);
        // An invalid pattern throws PatternSyntaxException here, before any search starts. An
        // empty search text matches an empty string at every position.
        Pattern p=Pattern.compile(searchText, getFlags());
        Matcher m=p.matcher(sar.getText());
        if( selectedOnly.isSelected() )
            m.region(sar.getSearchable().getSelectionStart(), sar.getSearchable().getSelectionEnd());
        return m;
    }

    /**
     * Notifies the SearchAndReplace object to start a search with the current
     * search string and the match flags created from the checkboxes.
     */
    private class SearchListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {
                sar.search(getMatcher());
            } catch (PatternSyntaxException ex) {
                JOptionPane.showMessageDialog(SearchAndReplacePanel.this, ex.getMessage());
            }
        }
    }
    private class SearchAgainListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            sar.searchAgain();
        }
    }
    private class ReplaceAllListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {
                sar.replaceAll(getMatcher(), replace.getText());
            } catch (PatternSyntaxException ex) {
                JOptionPane.showMessageDialog(SearchAndReplacePanel.this, ex.getMessage());
            }
        }
    }
}
