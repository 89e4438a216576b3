package org.talvofen.search;

import java.awt.Color;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;

import org.jalvara.syntax.AbstractLineMarkerInspector;
import org.jalvara.syntax.InspectionEye;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LineMarker;
import org.jalvara.syntax.PositionLineMarker;

/**
 * The SearchInspector is an AbstractLineMarkerInspector and searches in the
 * syntaxarea of the inspector by a search string and highlights it.
 */
public class SearchInspector extends AbstractLineMarkerInspector {
    private Pattern search;
    /**
     * Pure yellow, shared by every instance.
     */
    private static Color SEARCH_COLOR = new Color(0xFFFF00);

    /**
     * Creates a new SearchInspector with a search string and a JSyntaxArea to
     * work in.
     * @param syntaxArea the JSyntaxArea the SearchInspector should work in
     * @param search the Pattern to search in the SyntaxArea
     */
    public SearchInspector(JSyntaxArea syntaxArea, Pattern search){
        super(syntaxArea);
        this.search=search;
    }

    /**
     * Adds markers to the list and so to the SyntaxArea. All occurency of the
     * search string will be highlighted, each occurency in a extra
     * PositionLineMarker in a SEARCH_COLOR color.
     * 
     * If the list with markers is not empty afterwards, the InspectionEye is
     * set to at least the INFO mode.
     * @param markers a List for saving all added markers to the syntaxArea.
     * @see PositionLineMarker
     * @see AbstractLineMarkerInspector
     * @see InspectionEye
     */
    protected void addMarkers(List markers) {
        // With no pattern set, no markers are added.
        if( search==null ) return;
        JSyntaxArea syntaxArea=getSyntaxArea();
        Matcher m=search.matcher(syntaxArea.getText());
        while( m.find() ) {
            LineMarker marker=null;
            try {
                // If one match cannot be marked, its exception is printed and the loop goes on
                // with the next match.
                marker=new PositionLineMarker(syntaxArea, m.start(), m.end(), SEARCH_COLOR);
                syntaxArea.addMarker(marker);
                markers.add(marker);
            } catch( BadLocationException e ) {
                e.printStackTrace();
            }
        }
        // The list size counts every entry, so a list that already held markers also raises the
        // eye mode.
        if( markers.size()!=0 ) {
            syntaxArea.getInspectionEye().requireMinimumMode(InspectionEye.Mode.INFO);
        }
    }

    /**
     * Returns the actual search string used on the SearchInspector.
     * @return the actual search string.
     */
    public Pattern getSearch() {
        return search;
    }

    /**
     * Changes the search string and tells the SyntaxArea to handle the 
     * inspection again.
     * @param search the new search string this instances should search.
     */
    public void setSearch(Pattern search) {
        // The area's inspection is run again so the highlights follow the new pattern.
        this.search=search;
        getSyntaxArea().inspectCode();
    }
}
