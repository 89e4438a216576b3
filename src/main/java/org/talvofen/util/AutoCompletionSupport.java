/*
 * Connects a keyword list to a completion popup. The constructor builds the popup once; each
 * action event reads the word part left of the caret in the text area that fired it, sets that as
 * the popup's filter and shows the popup just below the caret. The two static helpers load
 * completion items from a resource, one item per line. The second skips blank and '#' lines and
 * splits a line on its first '=' into display name and code.
 */
package org.talvofen.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.jalvara.syntax.InputHandler;
import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;

/**
 * This class adds support for automatical completition.
 */
public class AutoCompletionSupport implements ActionListener {

    private AutoCompletitionPopup popup;
    /**
     * Passed to the text area's getLeftWordPart when set; null selects the overload without it.
     */
    private String noWordSep;

    /**
     * Constructs a new AutoCompletionSupport with the default word-seperators.
     * 
     * @param keywords The keywords to complete
     */
    public AutoCompletionSupport(List<AutoCompletionItem> keywords) {
        this(keywords, null);
    }

    /**
     * Constructs a new AutoCompletionSupport similar to <code>AutoCompletionSupport(List)</code>,
     * but you can specify the word part seperators yourself.
     * 
     * @param keywords The keywords to complete
     * @param noWordSep The seperators to use
     */
    public AutoCompletionSupport(List<AutoCompletionItem> keywords, String noWordSep) {
        this.noWordSep = noWordSep;

        popup = new AutoCompletitionPopup(keywords);
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        // The text area comes from the event, so one instance can serve several text areas.
        JSyntaxArea textarea = InputHandler.getTextArea(evt);      

        if(noWordSep != null)
            popup.setFilteredText(textarea.getLeftWordPart(noWordSep));
        else 
            popup.setFilteredText(textarea.getLeftWordPart());

        int line = textarea.getCaretLine();
        // The filter must be set before show, because show applies the item directly when exactly
        // one matches; the +20 places the popup below the caret line.
        popup.show(textarea, textarea
                        .offsetToX(line, textarea.getCaretPosition()), textarea
                        .lineToY(line) + 20);
    }

    public AutoCompletitionPopup getPopup() {
        return popup;
    }

    public static List<AutoCompletionItem> getKeywords(String file){
        List<AutoCompletionItem> keywords = new ArrayList<AutoCompletionItem>();
        // On an IOException the trace is printed and the lines read so far are returned; the
        // reader is closed in finally either way.
        BufferedReader reader = new BufferedReader(new InputStreamReader(SimpleEdit.getResourceAsStream(file)));
        String keyword;
        try {
            while((keyword = reader.readLine()) != null){
                // Every line, empty ones included, becomes an item whose display name and code are
                // the same.
                keywords.add(new DefaultAutoCompletionItem(keyword, keyword));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return keywords;
    }
    
    public static List<AutoCompletionItem> getSpecialKeywords(String file){
        List<AutoCompletionItem> specialKeywords = new ArrayList<AutoCompletionItem>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(SimpleEdit.getResourceAsStream(file)));
        String specialKeyword;
        try {
            while((specialKeyword = reader.readLine()) != null){
                if(specialKeyword.length() == 0 || specialKeyword.charAt(0) == '#') continue;
                
                int index;
                // Example: 'sysout=System.out.println' gives display name 'sysout' and code
                // 'System.out.println'; only the first '=' splits, so any later ones stay in the
                // code.
                if((index = specialKeyword.indexOf('=')) == -1){
                    specialKeywords.add(new DefaultAutoCompletionItem(specialKeyword,specialKeyword));
                    continue;
                }
                DefaultAutoCompletionItem item = new DefaultAutoCompletionItem(specialKeyword.substring(0,index),specialKeyword.substring(index + 1));
                specialKeywords.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return specialKeywords;
    }
}
