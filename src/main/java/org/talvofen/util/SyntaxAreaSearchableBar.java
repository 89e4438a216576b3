package org.talvofen.util;

import com.jidesoft.swing.SearchableBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToggleButton;

public class SyntaxAreaSearchableBar extends SearchableBar {
    private SyntaxAreaSearchable searchable;

    public SyntaxAreaSearchableBar(SyntaxAreaSearchable searchable) {
	super(searchable);
	this.searchable = searchable;
	init();
    }

    public SyntaxAreaSearchableBar(SyntaxAreaSearchable searchable, boolean incremental) {
 	super(searchable, incremental);
 	this.searchable = searchable;
 	init();
    }

    public SyntaxAreaSearchableBar(SyntaxAreaSearchable searchable, String prefix, boolean showCloseAndLabel) {
 	super(searchable, prefix, showCloseAndLabel);
 	this.searchable = searchable;
 	init();
    }
    /**
     * Replaces the highlight toggle of the bar, wherever it sits.
     * It becomes a plain button with the same text, icon and mnemonic.
     */
    protected void init() {
	// replace the highlight toggle button with a search button 
	int index = getComponentZOrder(_highlightsButton);
	JToggleButton highlight = ((JToggleButton)_highlightsButton);
	JButton search  = new JButton(highlight.getText(), highlight.getIcon());
	search.setMnemonic(highlight.getMnemonic());
	search.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String searchingText =  getSearchingText();
		    // Empty text clears the highlight instead of compiling an empty pattern.
		    if(searchingText.length()>0)
			searchable.setSearchHighlight(searchingText);
		    else
			searchable.setSearchHighlight(null);
		}
	    });
	// Removing and re-adding at its index keeps the button's position in the bar.
	remove(index);
	add(search,index);
    }
}
