/*
 * Adapts JIDE's Searchable to a JSyntaxArea by treating the area's text as a run of characters: an
 * element index is a character offset, the element at an offset is the substring as long as the
 * search text, and a match is shown by selecting that range. Highlighting of all matches is handed
 * to the area's SearchInspector as a regex Pattern, and Escape clears it. Any document edit hides
 * the search popup.
 */
package org.talvofen.util;

import com.jidesoft.swing.Searchable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.search.SearchInspector;

public class SyntaxAreaSearchable extends Searchable
implements DocumentListener {
    private Highlighter.HighlightPainter _highlightPainter;

    private static final Color DEFAULT_HIGHLIGHT_COLOR = new Color(204, 204, 255);
    private Color _highlightColor = null;

    private JSyntaxArea textComponent;

    /**
     * Registers for document events, binds Escape to clearing highlights and sets the default
     * colour; uninstallListeners removes the document registration.
     */
    public SyntaxAreaSearchable(JSyntaxArea textComponent) {
	super(textComponent);
	this.textComponent = textComponent;
	textComponent.getDocument().addDocumentListener(this);
	installHighlightsRemover();
	setHighlightColor(DEFAULT_HIGHLIGHT_COLOR);
    }

    public void uninstallHighlightsRemover()  {
	_component.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    }
	
    /**
     * WHEN_FOCUSED means Escape clears highlights only while the text area itself holds focus;
     * uninstallHighlightsRemover removes the binding by the same keystroke.
     */
    public void installHighlightsRemover()  {
	AbstractAction highlightRemover = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		    removeAllHighlights();
		}
	    };
	_component.registerKeyboardAction(highlightRemover, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);
    }

    @Override
    public void uninstallListeners() {
	super.uninstallListeners();
	textComponent.getDocument().removeDocumentListener(this);
    }
	
    /**
     * An index of -1 means no match and clears highlights, and a non-incremental search also
     * starts from a clean slate; a match at 10 for "foo" selects offsets 10 to 13.
     */
    protected void setSelectedIndex(int index, boolean incremental) {
	if (index == -1) {
	    removeAllHighlights();
	}
	else {
	    if (!incremental) removeAllHighlights();
	    String text = getSearchingText();
	    textComponent.select(index, index + text.length());
	}
    }

    /**
     * Highlights live in the area's SearchInspector; with no such inspector installed there is
     * nothing to clear.
     */
    public void removeAllHighlights() {
	SearchInspector insp = (SearchInspector)textComponent.getCodeInspector(SearchInspector.class);
	if(insp!=null)  {
            insp.setSearch(null);
	}
    }

    /**
     * The text is compiled as a regular expression, so characters such as ( or * act as regex
     * syntax and an invalid pattern makes Pattern.compile throw PatternSyntaxException;
     * CASE_INSENSITIVE alone folds only US-ASCII letters, and a null text clears the search.
     */
    public void setSearchHighlight(String searchtext ) {
	SearchInspector insp = (SearchInspector)textComponent.getCodeInspector(SearchInspector.class);
	if(insp!=null)  {
	    if(isCaseSensitive()) 
		insp.setSearch(searchtext!=null?Pattern.compile(searchtext):null);
	    else
		insp.setSearch(searchtext!=null?
			       Pattern.compile(searchtext,Pattern.CASE_INSENSITIVE):null);
	}
    }

    /**
     * The selection start serves as the current position, which the find methods use when the
     * cursor is -1.
     */
    protected int getSelectedIndex() {
	return textComponent.getSelectionStart();
    }

    /**
     * Returns the text at index as long as the search text, clipped to the end: with 20
     * characters, index 18 and search "abc", endIndex 21 becomes 20 and two characters come back.
     * A null search text gives the empty string.
     */
    protected Object getElementAt(int index) {
	String text = getSearchingText();
	if (text != null) {
	    // make it safe for index exceeding the size of the text
	    int endIndex = index + text.length();
	    int elementCount = getElementCount();
	    if (endIndex > elementCount)
		endIndex = getElementCount();
	    return textComponent.getText().substring(index, endIndex);
	}
	return "";
    }

    /**
     * Each call fetches the whole text from the area.
     */
    protected int getElementCount() {
	return textComponent.getText().length();
    }

    protected String convertElementToString(Object object) {
	if (object == null)
	    return "";
	return object.toString();
    }

    /**
     * Any edit hides the popup, since offsets found before the edit may no longer fit the text.
     */
    public void insertUpdate(DocumentEvent e) {
	hidePopup();
    }

    public void removeUpdate(DocumentEvent e) {
	hidePopup();
    }

    public void changedUpdate(DocumentEvent e) {
	hidePopup();
    }

    /**
     * Only the Ctrl bit is tested, so Ctrl+F pressed with other modifiers also activates the
     * search.
     */
    protected boolean isActivateKey(KeyEvent e) {
	return e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F && (KeyEvent.CTRL_MASK & e.getModifiers()) != 0;
    }

    /**
     * Falls back to the default when the stored colour is null.
     */
    public Color getHighlightColor() {
	return (_highlightColor != null ? _highlightColor : DEFAULT_HIGHLIGHT_COLOR);
    }

    public void setHighlightColor(Color highlightColor) {
	_highlightColor = highlightColor;
	_highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(_highlightColor);
    }

    /**
     * A case-insensitive search lowercases both the text and the query before matching.
     */
    public int findLast(String s) {
	String text = textComponent.getText();
	if (isCaseSensitive())
	    return text.lastIndexOf(s);
	else
	    return text.toLowerCase().lastIndexOf(s.toLowerCase());
    }

    public int findFirst(String s) {
	String text = textComponent.getText();
	if (isCaseSensitive())
	    return text.indexOf(s);
	else
	    return text.toLowerCase().indexOf(s.toLowerCase());
    }

    /**
     * Starts at the cursor, or the selection start if the cursor is -1, and accepts a match at
     * that very offset; if none lies ahead it wraps to the start and drops hits at or after the
     * start offset. In "abcabc" for "c" from 6 the forward search fails and the wrap finds 2.
     */
    public int findFromCursor(String s) {
	String text = textComponent.getText();
	if (!isCaseSensitive())
	    text = text.toLowerCase();
	String str = isCaseSensitive() ? s : s.toLowerCase();
	int selectedIndex = getCursor() != -1 ? getCursor() : getSelectedIndex();
	if (selectedIndex < 0) selectedIndex = 0;
	int count = getElementCount();
	if (count == 0) return -1;

	// search for str from selectedIndex to end first. Then search for str from start to selectedIndex
	int found = text.indexOf(str, selectedIndex);
	if (found == -1) {
	    found = text.indexOf(str, 0);
	    if (found >= selectedIndex) {
		found = -1;
	    }
	}
	return found;
    }	

    /**
     * Searches from one past the current offset so the current match is skipped, and wraps only
     * when isRepeats is true. In "abab" for "ab" from 2 the search from 3 fails and the wrap
     * returns 0; without repeats the result is -1.
     */
    public int findNext(String s) {
	String text = textComponent.getText();
	if (!isCaseSensitive())
	    text = text.toLowerCase();
	String str = isCaseSensitive() ? s : s.toLowerCase();
	int selectedIndex = getCursor() != -1 ? getCursor() : getSelectedIndex();
	if (selectedIndex < 0) selectedIndex = 0;
	int count = getElementCount();
	if (count == 0) return -1;

	// search for str after selectedIndex to end first. Then, if repeating, search for str from start to selectedIndex
	int found = text.indexOf(str, selectedIndex + 1);
	if (found == -1 && isRepeats()) {
	    found = text.indexOf(str, 0);
	    if (found >= selectedIndex) {
		found = -1;
	    }
	}
	return found;
    }

    /**
     * lastIndexOf from selectedIndex - 1 finds the nearest match starting before the current
     * offset; the wrap takes the last match in the text and keeps it only if it starts after that
     * offset. In "abab" for "ab" from 0 the first search fails and the wrap returns 2.
     */
    public int findPrevious(String s) {
	String text = textComponent.getText();
	if (!isCaseSensitive())
	    text = text.toLowerCase();
	String str = isCaseSensitive() ? s : s.toLowerCase();
	int selectedIndex = getCursor() != -1 ? getCursor() : getSelectedIndex();
	if (selectedIndex < 0) selectedIndex = 0;
	int count = getElementCount();
	if (count == 0) return -1;

	// search for str from selectedIndex to 0 first. Then, if repeating, search for str from end to selectedIndex
	int found = text.lastIndexOf(str, selectedIndex - 1);
	if (found == -1 && isRepeats()) {
	    found = text.lastIndexOf(str, count - 1);
	    if (found <= selectedIndex) {
		found = -1;
	    }
	}
	return found;
    }

}
