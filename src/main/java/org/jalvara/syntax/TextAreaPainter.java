package org.jalvara.syntax;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.text.Segment;

import org.jalvara.syntax.tokenmarker.Token;
import org.jalvara.syntax.tokenmarker.TokenMarker;

/**
 * Paints the visible lines of a syntax area: the gutter with line numbers, the current line,
 * selection and line markers, the custom highlights, the tokens in the styles of the marker, and
 * the caret. It also measures text, for the area's geometry.
 */
public class TextAreaPainter extends JComponent {

	/**
	 * Paints something of its own on every line; highlights form a chain, each calling the one
	 * added before it.
	 */
	public interface Highlight {

		void init(JSyntaxArea textArea, Highlight next);

		/**
		 * @param y the top of the line less the font's leading and maximum descent
		 */
		void paintHighlight(Graphics gfx, int line, int y);

		String getToolTipText(MouseEvent evt);
	}

	private static final int NONE = Integer.MIN_VALUE;

	private final JSyntaxArea textArea;

	private final TextAreaDefaults defaults;

	private Highlight highlights;

	private int rows;

	private int cols;

	private final Segment lineSegment = new Segment();

	TextAreaPainter(JSyntaxArea textArea, TextAreaDefaults defaults) {
		this.textArea = textArea;
		this.defaults = defaults;
		rows = defaults.rows;
		cols = defaults.cols;
		setFont(defaults.font);
		setForeground(defaults.fgColor);
		setBackground(defaults.bgColor);
		setOpaque(true);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public void addCustomHighlight(Highlight highlight) {
		highlight.init(textArea, highlights);
		highlights = highlight;
	}

	public FontMetrics getFontMetrics() {
		return getFontMetrics(getFont());
	}

	/**
	 * The width of the gutter left of the text.
	 */
	public int getLeftBorder() {
		int digits = Math.max(3, String.valueOf(textArea.getLineCount()).length());
		return getFontMetrics().charWidth('0') * digits + 12;
	}

	public void setRows(int rows) {
		this.rows = rows;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		FontMetrics fm = getFontMetrics();
		return new Dimension(getLeftBorder() + fm.charWidth('w') * cols, fm.getHeight() * rows);
	}

	@Override
	public String getToolTipText(MouseEvent evt) {
		if (highlights != null) {
			String text = highlights.getToolTipText(evt);
			if (text != null) {
				return text;
			}
		}
		int line = textArea.yToLine(evt.getY());
		for (LineMarker marker : textArea.getMarkers()) {
			if (marker.getLine() == line && marker.getToolTipText() != null) {
				return marker.getToolTipText();
			}
		}
		return null;
	}

	@Override
	protected void paintComponent(Graphics gfx) {
		FontMetrics fm = getFontMetrics();
		int lineHeight = fm.getHeight();
		int leftBorder = getLeftBorder();
		gfx.setColor(getBackground());
		gfx.fillRect(0, 0, getWidth(), getHeight());
		int first = textArea.getFirstLine();
		int last = Math.min(textArea.getLineCount() - 1, first + getHeight() / lineHeight + 1);
		Graphics text = gfx.create(leftBorder, 0, Math.max(0, getWidth() - leftBorder), getHeight());
		text.translate(-leftBorder, 0);
		for (int line = first; line <= last; line++) {
			paintLine(text, fm, line, (line - first) * lineHeight, leftBorder);
		}
		text.dispose();
		// the gutter
		gfx.setColor(defaults.gutterBg);
		gfx.fillRect(0, 0, leftBorder - 4, getHeight());
		gfx.setFont(getFont());
		gfx.setColor(defaults.gutterFg);
		for (int line = first; line <= last; line++) {
			String number = String.valueOf(line + 1);
			gfx.drawString(number, leftBorder - 8 - fm.stringWidth(number),
					(line - first) * lineHeight + fm.getLeading() + fm.getAscent());
		}
	}

	private void paintLine(Graphics gfx, FontMetrics fm, int line, int top, int leftBorder) {
		int height = fm.getHeight();
		int x0 = leftBorder + textArea.getHorizontalOffset();
		int selStart = textArea.getSelectionStart(), selEnd = textArea.getSelectionEnd();
		int lineStart = textArea.getLineStartOffset(line), lineEnd = textArea.getLineEndOffset(line);
		if (selStart == selEnd && line == textArea.getCaretLine()) {
			gfx.setColor(defaults.lineHighlightColor);
			gfx.fillRect(leftBorder, top, getWidth(), height);
		}
		for (LineMarker marker : textArea.getMarkers()) {
			if (marker.getLine() == line) {
				marker.paintLineHighlight(gfx, line, x0, top, getWidth() - leftBorder, height);
			}
		}
		if (selStart < lineEnd && selEnd >= lineStart && selStart != selEnd) {
			int x1 = selStart <= lineStart ? leftBorder : measure(line, selStart - lineStart, NONE);
			int x2 = selEnd >= lineEnd ? getWidth() : measure(line, selEnd - lineStart, NONE);
			gfx.setColor(defaults.selectionColor);
			gfx.fillRect(x1, top, x2 - x1, height);
		}
		if (highlights != null) {
			highlights.paintHighlight(gfx, line, top - (fm.getLeading() + fm.getMaxDescent()));
		}
		walk(gfx, line, x0, top + fm.getLeading() + fm.getAscent(), NONE, NONE);
		if (line == textArea.getCaretLine() && textArea.isCaretVisible()) {
			int x = measure(line, textArea.getCaretPosition() - lineStart, NONE);
			gfx.setColor(defaults.caretColor);
			gfx.fillRect(x, top, 2, height);
		}
	}

	/**
	 * The x of an offset of the line, or with offset NONE the offset at x.
	 */
	int measure(int line, int offset, int x) {
		return walk(null, line, getLeftBorder() + textArea.getHorizontalOffset(), 0, offset, x);
	}

	/**
	 * Goes through the characters of a line from x0, painting them when gfx is given; stops at
	 * stopOffset (giving its x) or at stopX (giving the offset nearest to it).
	 */
	private int walk(Graphics gfx, int line, int x0, int baseline, int stopOffset, int stopX) {
		textArea.getLineSegment(line, lineSegment);
		Segment text = lineSegment;
		TokenMarker marker = textArea.getTokenMarker();
		Token token = textArea.getDocument().markTokens(line);
		SyntaxStyle[] styles = marker == null ? null : marker.getSyntaxStyles();
		Font font = getFont();
		int tabWidth = Math.max(1, getFontMetrics(font).charWidth(' ') * defaults.tabSize);
		int x = x0, offset = 0;
		while (offset < text.count) {
			int length = text.count - offset;
			byte id = Token.NULL;
			if (token != null && token.id != Token.END) {
				length = Math.min(length, token.length);
				id = token.id;
				token = token.next;
			}
			SyntaxStyle style = styles != null && id > 0 && id < styles.length ? styles[id] : null;
			Font f = style != null ? style.getStyledFont(font) : font;
			FontMetrics fm = getFontMetrics(f);
			if (gfx != null) {
				gfx.setFont(f);
				gfx.setColor(style != null ? style.getColor() : getForeground());
			}
			for (int end = offset + length; offset < end; offset++) {
				if (offset == stopOffset) {
					return x;
				}
				char c = text.array[text.offset + offset];
				int w = c == '\t' ? x0 + ((x - x0) / tabWidth + 1) * tabWidth - x : fm.charWidth(c);
				if (stopX != NONE && x + w / 2 > stopX) {
					return offset;
				}
				if (gfx != null && c != '\t') {
					gfx.drawChars(text.array, text.offset + offset, 1, x, baseline);
				}
				x += w;
			}
		}
		return stopX != NONE ? text.count : x;
	}
}
