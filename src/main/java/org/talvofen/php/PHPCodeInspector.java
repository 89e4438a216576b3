/*
 * Parses the editor's current text with the PHP parser on each marker pass and turns each reported
 * parse error into a red line marker. addMarkers keeps the caller's marker list in a field only
 * for the length of the parse. During that time parseError, which the parser calls as this
 * listener, can append to it. When the editor has a file, the parsed document also replaces that
 * file's entry in the shared PHPIndex. PHPErrorLineMarker underlines the error's column span,
 * measured by walking the line's syntax tokens in their styled fonts.
 */
package org.talvofen.php;

import gatchan.phpparser.parser.PHPParseErrorEvent;
import gatchan.phpparser.parser.PHPParseMessageEvent;
import gatchan.phpparser.parser.PHPParserListener;
import gatchan.phpparser.parser.ParseException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.StringReader;
import java.util.List;

import org.jalvara.syntax.AbstractLineMarkerInspector;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LineMarker;
import org.jalvara.syntax.LinePosition;
import org.jalvara.syntax.SyntaxStyle;
import org.jalvara.syntax.TextUtilities;
import org.jalvara.syntax.tokenmarker.Token;
import org.talvofen.editor.CodeEditor;
import org.talvofen.vfs.VFSFile;

public class PHPCodeInspector extends AbstractLineMarkerInspector implements PHPParserListener {
    private CodeEditor editor;

    /**
     * Non-null only while addMarkers runs; parseError appends to it and ignores events when it is
     * null.
     */
    private List<LineMarker> markers;

    public PHPCodeInspector(CodeEditor editor) {
        super(editor.getSyntaxArea());
        this.editor = editor;
    }

    @Override
    protected void addMarkers(List<LineMarker> markers) {
        // Parser callbacks have no other route to the caller's list, so it is parked here for the
        // duration of the parse.
        this.markers = markers;
        VFSFile file = editor.getFile();

        if (file != null) {
            try {
                // The text comes from the syntax area rather than from disk, so unsaved edits are
                // checked, and the result is stored for the file in the index.
                PHPIndex.getInstance().setDocument(file, PHPIndex.parse(new StringReader(editor.getSyntaxArea().getText()), file.getPath(), this));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Without a file the path is empty and the parsed document is dropped; only the
                // error markers produced by the callbacks remain.
                PHPIndex.parse(new StringReader(editor.getSyntaxArea().getText()), "", this);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Cleared so that any error event arriving outside a marker pass is ignored by parseError.
        this.markers = null;
    }

    @Override
    public void parseError(PHPParseErrorEvent e) {
        if (markers != null) {
            // The marker is registered with the syntax area for painting and also recorded in the
            // caller's list.
            LineMarker marker = new PHPErrorLineMarker(e, getSyntaxArea());
            getSyntaxArea().addMarker(marker);
            markers.add(marker);
        }
    }

    @Override
    public void parseMessage(PHPParseMessageEvent e) {
    }

    private static class PHPErrorLineMarker extends LineMarker {
        PHPParseErrorEvent event;
        JSyntaxArea syntaxArea;

        public PHPErrorLineMarker(PHPParseErrorEvent event, JSyntaxArea syntaxArea) {
            super(new LinePosition(event.getBeginLine() - 1), Color.RED);
            this.event = event;
            this.syntaxArea = syntaxArea;
        }

        @Override
        public void paintLineHighlight(Graphics g, int line, int x, int y, int width, int height) {
            // Measures the span from the error's begin column to its end column within the line's
            // text; the x it returns is relative to the start of the line.
            Rectangle bounds = getStringBounds(g, syntaxArea, syntaxArea.getTokenMarker().getSyntaxStyles(), line, event.getBeginColumn(), event.getEndColumn());

            // Shifts the relative offset to the painted line's x origin before drawing a single
            // red stroke at y across the measured width.
            bounds.x += x;

            g.setColor(Color.RED);
            g.drawLine(bounds.x, y, bounds.x + bounds.width, y);
        }

        /**
         * Walks the line's tokens and sums character widths in each token's style. Tokens starting
         * before startOffset widen x, and tokens that end before endOffset widen width. Whole
         * tokens count, never parts. Example: tokens of length 4, 3, 5 with startOffset 4 and
         * endOffset 12: offset 0 adds 4 chars to x; offset 4 ends at 7 < 12 and adds 3 chars to
         * width; offset 7 ends at 12, not < 12, and adds nothing.
         */
        private static Rectangle getStringBounds(Graphics gfx, JSyntaxArea syntaxArea, SyntaxStyle[] styles, int line, int startOffset, int endOffset) {
            Rectangle bounds = new Rectangle();
            Token tokens = TextUtilities.getTokens(syntaxArea, line);
            // The starting font and color are kept so unstyled tokens are measured with them.
            Font defaultFont = gfx.getFont();
            Color defaultColor = gfx.getColor();
            char[] lineText = syntaxArea.getLineText(line).toCharArray();
            int offset = 0;
            for (; ;) {
                byte id = tokens.id;
                // The END token terminates the list, so the loop only exits here.
                if (id == Token.END) {
                    return bounds;
                }

                int length = tokens.length;

                // Unstyled tokens restore the default font and color; other ids index the style
                // array, whose font then drives the width measurement.
                if (id == Token.NULL) {
                    if (!defaultColor.equals(gfx.getColor())) {
                        gfx.setColor(defaultColor);
                    }
                    if (!defaultFont.equals(gfx.getFont())) {
                        gfx.setFont(defaultFont);
                    }
                } else styles[id].setGraphicsFlags(gfx, defaultFont);

                if (offset < startOffset) {
                    bounds.x += gfx.getFontMetrics().charsWidth(lineText, offset, length);
                } else if (offset + length < endOffset) {
                    bounds.width += gfx.getFontMetrics().charsWidth(lineText, offset, length);
                }

                offset += length;
                tokens = tokens.next;
            }
        }
    }
}
