package org.talvofen.search;

import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jalvara.syntax.JSyntaxArea;

/**
 * The SearchAndReplace class provides basic methods for searching or replacing
 * in a JSyntaxArea. You can easy subclass it and override methods like
 * repeatSearch or searchFinished to change the message shown to the user
 * when a search finds a match or reaches the end of the text.
 */
public class SearchAndReplace {
    /**
     * The area is read at every search, so swapping it with setSearchable affects later searches
     * and also those started from an already open panel.
     */
    private JSyntaxArea searchable;
    private JComponent parent;
    private ResourceBundle i18n;

    /**
     * Creates a new SearchAndReplace object. The searchcomponent provides the
     * text in which this search operates.
     * @param searchcomponent the component which contains the text.
     */
    public SearchAndReplace(JSyntaxArea searchcomponent) {
        // With no parent, the message boxes from repeatSearch and searchFinished have no parent
        // component.
        this(searchcomponent, null);
    }

    /**
     * Creates a new SearchAndReplace object. The searchcomponent provides the
     * text in which this search operates. The second parameter is the component
     * used as the parent component for the message box shown to the user by
     * methods such a searchFinished or repeatSearch.
     * @param searchcomponent the component which contains the text.
     * @param parent the parent component for message boxes.
     */
    public SearchAndReplace(JSyntaxArea searchcomponent, JComponent parent) {
        this.searchable=searchcomponent;
        this.parent=parent;
        // getBundle throws MissingResourceException if the bundle is absent, so construction fails
        // instead of failing at the first message.
        this.i18n=ResourceBundle.getBundle("org/talvofen/search/bundle");
    }

    /**
     * Sets the component which is searched.
     * @param searchable the component which contains the text.
     */
    public void setSearchable(JSyntaxArea searchable) {
        this.searchable=searchable;
    }

    /**
     * Returns the component which is searched.
     * @return the component which contains the text.
     */
    public JSyntaxArea getSearchable() {
        return this.searchable;
    }
    /**
     * Returns the text from the SyntaxArea.
     * @see getSearchable
     */
    public String getText() {
        return searchable.getText();
    }

    /**
     * Get a configured string out of the ResourceBundle.
     * @param key which line should be read
     * @return value for that key.
     */
    public String getString(String key) {
        // An unknown key throws MissingResourceException; every key used by this class and the
        // panel must exist in the bundle.
        return i18n.getString(key);
    }

    /**
     * Opens the SearchAndReplace window with the default title from the
     * resource bundle and a parent component of null.
     */
    public void openDialog() {
        openDialog((Frame)null);
    }

    /**
     * Opens the SearchAndReplace window with parameterized title and null as
     * parent component.
     * @param title the title for the dialog.
     */
    public void openDialog(String title) {
        openDialog(null, title);
    }

    /**
     * Opens the SearchAndReplace window with defined parent component and
     * the default title from the resource bundle.
     * @param owner the parent component which owns (is notified) of the dialog.
     */
    public void openDialog(Frame owner) {
        openDialog(owner, getString("frame.title"));
    }

    /**
     * Opens the SearchAndReplace window with a parent component and a specific
     * title for that window.
     * @param owner the parent component which owns (is notified) of the dialog.
     */
    public void openDialog(Frame owner, String title) {
        // A JDialog built this way is not modal, so openDialog returns at once and several dialogs
        // can be open over the same area.
        JDialog dia=new JDialog(owner, title);
        // Each dialog gets a new panel, and all of them share this object, including its last
        // search.
        dia.getContentPane().add(new SearchAndReplacePanel(this));
        dia.pack();
        dia.setResizable(false);
        dia.setVisible(true);
    }

    /**
     * This is just a shortcut functions, equivalent to
     * <code>new SearchAndReplace(c).openDialog(owner, title)</code>
     * @param owner the parent component which owns (is notified) of the dialog.
     * @param title the title for the search window.
     * @param c the component which provides text to search in.
     */
    public static void openDialog(Frame owner, String title, JSyntaxArea c) {
        // These static shortcuts create a SearchAndReplace without a parent component, so its
        // message boxes have no parent either.
        new SearchAndReplace(c).openDialog(owner, title);
    }

    /**
     * This is just a shortcut functions, equivalent to
     * <code>new SearchAndReplace(c).openDialog(owner)</code>
     * @param owner the parent component which owns (is notified) of the dialog.
     * @param c the component which provides text to search in.
     */
    public static void openDialog(Frame owner, JSyntaxArea c) {
        new SearchAndReplace(c).openDialog(owner);
    }

    /**
     * This is just a shortcut functions, equivalent to
     * <code>new SearchAndReplace(c).openDialog(title)</code>
     * @param title the title for the search window.
     * @param c the component which provides text to search in.
     */
    public static void openDialog(String title, JSyntaxArea c) {
        new SearchAndReplace(c).openDialog(title);
    }

    /**
     * This is just a shortcut functions, equivalent to
     * <code>new SearchAndReplace(c).openDialog()</code>
     * @param c the component which provides text to search in.
     */
    public static void openDialog(JSyntaxArea c) {
        new SearchAndReplace(c).openDialog();
    }

    /**
     * Creates a panel containing a SearchAndReplacePanel.
     * @param area The area within this search dialog should search.
     * @return the create dialog.
     */
    public static JPanel createPanel(JSyntaxArea area) {
        return new SearchAndReplacePanel(new SearchAndReplace(area));
    }

    /**
     * Called after a match has been selected to ask whether the search should
     * go on with the next match.
     *
     * @return true if the search should be stopped, false if it should
     * continue with the next match
    **/
    protected boolean repeatSearch() {
                // YES_OPTION is 0, so only Yes continues. No, or closing the box, returns true and
                // stops the search.
                return 0!=JOptionPane.showConfirmDialog(parent,
                        getString("search.repeat.text"), getString("search.repeat.title"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Called if the search finds no matches anymore. By default an
     * JOptionPane with a message is shown.
     */
    protected void searchFinished() {
        JOptionPane.showMessageDialog(parent, getString("search.finished.text"),
                getString("search.finished.title"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * This is the Matcher from the last call to search. It is kept so that searchAgain resumes
     * from its position.
     */
    private Matcher lastSearch=null;

    /**
     * Searches again the same text with the same Matcher.
     */
    public void searchAgain() {
        // searchAgain continues where the stored Matcher stopped, because find() goes on after the
        // previous match. The Matcher works on the text taken when it was created, so later edits
        // are not seen. Nothing happens before the first search.
        if( lastSearch!=null )
            search(lastSearch);
    }

    /**
     * Searches in the text with the provided matcher. As long as the method
     * find() of Matcher returns true, the match is selected in the searchable
     * and repeatSearch is asked whether to go on. When no more match is found
     * and the search was not stopped, searchFinished is called.
     * @param m the Matcher for searching in the text.
     */
    public void search( Matcher m ) {
        lastSearch=m;
        // Without this flag, a search stopped by the user would also get the finished message.
        boolean cancel=false;
        while( m.find() ) {
            // Offsets come from the text the Matcher was built on. They are used directly as
            // positions in the area.
            searchable.select(m.start(), m.end());
            if( repeatSearch() ) {
                cancel=true;
                break;
            }
        }
        // searchFinished runs only when matches run out, which includes a search with no match at
        // all.
        if( !cancel )
            searchFinished();
    }

    /**
     * Replaces all match of the Matcher with the replacement string.
     * @param m the Matcher which contains the search.
     * @param replacement the replacementstring which should replace all
     * matches.
     */
    public void replaceAll( Matcher m, String replacement ) {
        // Only matches within the matcher's region are replaced; $ and backslash in the replacement
        // are group references and escapes. The whole text of the area is then set from the result.
        StringBuffer result=new StringBuffer();
        while( m.find() ) m.appendReplacement(result, replacement);
        searchable.setText(m.appendTail(result).toString());
    }
}
