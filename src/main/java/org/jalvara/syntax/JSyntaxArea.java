package org.jalvara.syntax;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import org.jalvara.syntax.tokenmarker.PlainTextTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;

/**
 * A text area that colours its text with a token marker. It holds its own document, painter,
 * scroll bars, caret and selection, undo history, line markers, code inspectors with their
 * inspection eye, and hands the keys to the input handler of its mode.
 */
public class JSyntaxArea extends JComponent {

	/** The handler of modes without their own. */
	private static final DefaultInputHandler DEFAULT_INPUT_HANDLER = new DefaultInputHandler();

	private final SyntaxDocument document = new SyntaxDocument();

	private final TextAreaPainter painter;

	private final JScrollBar vertical = new JScrollBar(JScrollBar.VERTICAL);

	private final JScrollBar horizontal = new JScrollBar(JScrollBar.HORIZONTAL);

	private final InspectionEye inspectionEye = new InspectionEye();

	private TokenMarker tokenMarker;

	private int firstLine;

	private int horizontalOffset;

	/** The caret (dot) and the other end of the selection (mark). */
	private int dot, mark;

	/** The x the caret keeps while it moves up and down. */
	private int magicCaret = -1;

	private boolean editable = true;

	private boolean caretVisible;

	private final UndoManager undoManager = new UndoManager();

	private CompoundEdit compoundEdit;

	private int compoundDepth;

	private final List<LineMarker> markers = new ArrayList<LineMarker>();

	private final List<CodeInspector> inspectors = new ArrayList<CodeInspector>();

	private final Timer inspectTimer;

	private final Timer caretTimer;

	private JPopupMenu rightClickPopup;

	private boolean adjustingScrollBars;

	public JSyntaxArea() {
		painter = new TextAreaPainter(this, TextAreaDefaults.getDefaults());
		setLayout(new BorderLayout());
		add(painter, BorderLayout.CENTER);
		JPanel east = new JPanel(new BorderLayout());
		east.add(inspectionEye, BorderLayout.NORTH);
		east.add(vertical, BorderLayout.CENTER);
		add(east, BorderLayout.EAST);
		add(horizontal, BorderLayout.SOUTH);
		painter.setFocusable(false);
		vertical.setFocusable(false);
		horizontal.setFocusable(false);

		document.addDocumentListener(new DocumentHandler());
		document.addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				if (compoundEdit != null) {
					compoundEdit.addEdit(e.getEdit());
				} else {
					undoManager.addEdit(e.getEdit());
				}
			}
		});
		inspectTimer = new Timer(500, e -> inspectCode());
		inspectTimer.setRepeats(false);
		caretTimer = new Timer(500, e -> {
			caretVisible = !caretVisible;
			repaintCaretLine();
		});

		AdjustmentListener scroll = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				if (!adjustingScrollBars) {
					firstLine = vertical.getValue();
					horizontalOffset = -horizontal.getValue();
					painter.repaint();
				}
			}
		};
		vertical.addAdjustmentListener(scroll);
		horizontal.addAdjustmentListener(scroll);
		painter.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				updateScrollBars();
			}
		});
		MouseHandler mouse = new MouseHandler();
		painter.addMouseListener(mouse);
		painter.addMouseMotionListener(mouse);
		painter.addMouseWheelListener(mouse);

		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
		addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				getInputHandler().keyTyped(e);
			}

			public void keyPressed(KeyEvent e) {
				getInputHandler().keyPressed(e);
			}

			public void keyReleased(KeyEvent e) {
				getInputHandler().keyReleased(e);
			}
		});
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				InputHandler.setFocusedArea(JSyntaxArea.this);
				caretVisible = true;
				caretTimer.restart();
				repaintCaretLine();
			}

			public void focusLost(FocusEvent e) {
				caretTimer.stop();
				caretVisible = false;
				repaintCaretLine();
			}
		});
		setTokenMarker(new PlainTextTokenMarker());
	}

	// {{{ document and text

	public SyntaxDocument getDocument() {
		return document;
	}

	public String getText() {
		return getText(0, document.getLength());
	}

	public String getText(int start, int len) {
		try {
			return document.getText(start, len);
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e.getMessage() + " (" + start + "," + len + ")", e);
		}
	}

	/**
	 * Replaces the whole text in the same document, as one undoable edit.
	 */
	public void setText(String text) {
		beginCompoundEdit();
		try {
			document.remove(0, document.getLength());
			document.insertString(0, text, null);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			endCompoundEdit();
		}
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public int getLineCount() {
		return document.getDefaultRootElement().getElementCount();
	}

	public int getLineOfOffset(int offset) {
		return document.getLineOfOffset(offset);
	}

	/**
	 * The offset of the line's first character, -1 for no such line.
	 */
	public int getLineStartOffset(int line) {
		Element root = document.getDefaultRootElement();
		return line < 0 || line >= root.getElementCount() ? -1 : root.getElement(line).getStartOffset();
	}

	/**
	 * The offset after the line's newline (the last line counts one newline after the text), -1
	 * for no such line.
	 */
	public int getLineEndOffset(int line) {
		Element root = document.getDefaultRootElement();
		return line < 0 || line >= root.getElementCount() ? -1 : root.getElement(line).getEndOffset();
	}

	/**
	 * The text of the line without its newline.
	 */
	public String getLineText(int line) {
		int start = getLineStartOffset(line);
		return getText(start, getLineEndOffset(line) - start - 1);
	}

	void getLineSegment(int line, Segment segment) {
		int start = getLineStartOffset(line);
		try {
			document.getText(start, getLineEndOffset(line) - start - 1, segment);
		} catch (BadLocationException e) {
			segment.count = 0;
		}
	}

	// }}}

	// {{{ caret and selection

	public int getCaretPosition() {
		return dot;
	}

	public void setCaretPosition(int offset) {
		select(offset, offset);
	}

	/**
	 * Moves the caret, keeping the other end of the selection when select is set.
	 */
	void moveCaret(int offset, boolean select) {
		if (select) {
			setSelection(mark, offset);
		} else {
			setSelection(offset, offset);
		}
		scrollToCaret();
	}

	void moveCaretVertically(int lines, boolean select) {
		int line = getCaretLine();
		int target = Math.max(0, Math.min(getLineCount() - 1, line + lines));
		if (magicCaret == -1) {
			magicCaret = offsetToX(line, dot);
		}
		int keep = magicCaret;
		moveCaret(getLineStartOffset(target) + painter.measure(target, Integer.MIN_VALUE, keep), select);
		magicCaret = keep;
	}

	public int getCaretLine() {
		return getLineOfOffset(dot);
	}

	/**
	 * Selects from start to end; the caret goes to end.
	 */
	public void select(int start, int end) {
		setSelection(start, end);
		scrollToCaret();
	}

	private void setSelection(int newMark, int newDot) {
		int length = document.getLength();
		newMark = Math.max(0, Math.min(length, newMark));
		newDot = Math.max(0, Math.min(length, newDot));
		if (newMark != mark || newDot != dot) {
			mark = newMark;
			dot = newDot;
			painter.repaint();
		}
		magicCaret = -1;
		caretVisible = true;
	}

	public int getSelectionStart() {
		return Math.min(dot, mark);
	}

	public int getSelectionEnd() {
		return Math.max(dot, mark);
	}

	public void setSelectionStart(int start) {
		select(start, Math.max(start, getSelectionEnd()));
	}

	public void setSelectionEnd(int end) {
		select(Math.min(end, getSelectionStart()), end);
	}

	public int getSelectionStartLine() {
		return getLineOfOffset(getSelectionStart());
	}

	public int getSelectionEndLine() {
		return getLineOfOffset(getSelectionEnd());
	}

	/**
	 * The selected text, null when nothing is selected.
	 */
	public String getSelectedText() {
		int start = getSelectionStart(), end = getSelectionEnd();
		return start == end ? null : getText(start, end - start);
	}

	/**
	 * Replaces the selection (or inserts at the caret) as one undoable edit; the caret goes after
	 * the text.
	 */
	public void setSelectedText(String text) {
		if (!editable) {
			getToolkit().beep();
			return;
		}
		int start = getSelectionStart(), end = getSelectionEnd();
		beginCompoundEdit();
		try {
			if (end > start) {
				document.remove(start, end - start);
			}
			if (text != null && text.length() > 0) {
				document.insertString(start, text, null);
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			endCompoundEdit();
		}
		setCaretPosition(start + (text == null ? 0 : text.length()));
	}

	/**
	 * Selects the line without its newline.
	 */
	public void selectLine(int line) {
		select(getLineStartOffset(line), getLineEndOffset(line) - 1);
	}

	public void selectWord() {
		selectWord("_");
	}

	/**
	 * Selects the word at or just left of the caret.
	 */
	public void selectWord(String extraWordChars) {
		int line = getCaretLine();
		int lineStart = getLineStartOffset(line);
		String text = getLineText(line);
		int pos = dot - lineStart;
		select(lineStart + TextUtilities.findWordStart(text, pos, extraWordChars),
				lineStart + TextUtilities.findWordEnd(text, pos, extraWordChars));
	}

	/**
	 * The word at or just left of the caret.
	 */
	public String getCurrentWord() {
		int line = getCaretLine();
		String text = getLineText(line);
		int pos = dot - getLineStartOffset(line);
		return text.substring(TextUtilities.findWordStart(text, pos, "_"), TextUtilities.findWordEnd(text, pos, "_"));
	}

	public String getLeftWordPart() {
		return getLeftWordPart("_");
	}

	/**
	 * The part of the word left of the caret.
	 * 
	 * @param noWordSep the characters besides letters and digits that belong to words
	 */
	public String getLeftWordPart(String noWordSep) {
		int line = getCaretLine();
		String text = getLineText(line);
		int pos = dot - getLineStartOffset(line);
		return text.substring(TextUtilities.findWordStart(text, pos, noWordSep), pos);
	}

	/**
	 * The next word start (direction 1) or previous word start (-1) from an offset.
	 */
	int findWordBoundary(int offset, int direction) {
		String text = getText();
		int i = offset;
		if (direction > 0) {
			if (i < text.length() && text.charAt(i) == '\n') {
				return i + 1;
			}
			i = TextUtilities.findWordEnd(text, i, "_");
			while (i < text.length() && text.charAt(i) != '\n' && !TextUtilities.isWordChar(text.charAt(i), "_")) {
				i++;
			}
		} else {
			if (i > 0 && text.charAt(i - 1) == '\n') {
				return i - 1;
			}
			while (i > 0 && text.charAt(i - 1) != '\n' && !TextUtilities.isWordChar(text.charAt(i - 1), "_")) {
				i--;
			}
			i = TextUtilities.findWordStart(text, i, "_");
		}
		return i;
	}

	/**
	 * Moves the caret to the line before; false on the first line.
	 */
	public boolean gotoPreviousLine() {
		int line = getCaretLine();
		if (line == 0) {
			return false;
		}
		setCaretPosition(getLineStartOffset(line - 1));
		return true;
	}

	/**
	 * Moves the caret past the end of its line, behind the newline (the start of the next line),
	 * so that text inserted there ends before the next line.
	 */
	public void gotoEndOfLine() {
		setCaretPosition(getLineEndOffset(getCaretLine()));
	}

	boolean isCaretVisible() {
		return caretVisible && isFocusOwner();
	}

	// }}}

	// {{{ geometry and scrolling

	public TextAreaPainter getPainter() {
		return painter;
	}

	public int getLineHeight() {
		return painter.getFontMetrics().getHeight();
	}

	int getFirstLine() {
		return firstLine;
	}

	int getHorizontalOffset() {
		return horizontalOffset;
	}

	int getVisibleLines() {
		int height = painter.getHeight() > 0 ? painter.getHeight() : painter.getPreferredSize().height;
		return Math.max(1, height / getLineHeight());
	}

	/**
	 * The y of a line, less the font's leading and maximum descent, in painter coordinates.
	 */
	public int lineToY(int line) {
		FontMetrics fm = painter.getFontMetrics();
		return (line - firstLine) * fm.getHeight() - (fm.getLeading() + fm.getMaxDescent());
	}

	int yToLine(int y) {
		return Math.max(0, Math.min(getLineCount() - 1, y / getLineHeight() + firstLine));
	}

	/**
	 * The x of an offset of the document on a line.
	 */
	public int offsetToX(int line, int offset) {
		return _offsetToX(line, offset - getLineStartOffset(line));
	}

	/**
	 * The x of an offset within a line, with the gutter and the horizontal scroll counted.
	 */
	public int _offsetToX(int line, int offsetInLine) {
		return painter.measure(line, offsetInLine, Integer.MIN_VALUE);
	}

	/**
	 * The document offset nearest to a point of the painter.
	 */
	public int xyToOffset(int x, int y) {
		int line = yToLine(y);
		return getLineStartOffset(line) + painter.measure(line, Integer.MIN_VALUE, x);
	}

	public void scrollToCaret() {
		int line = getCaretLine();
		scrollTo(line, dot - getLineStartOffset(line));
	}

	/**
	 * Scrolls so that the offset of the line is visible.
	 */
	public void scrollTo(int line, int offset) {
		int visible = getVisibleLines();
		int newFirst = firstLine;
		if (line < firstLine) {
			newFirst = line;
		} else if (line >= firstLine + visible) {
			newFirst = line - visible + 1;
		}
		int newOffset = horizontalOffset;
		int width = painter.getWidth() - painter.getLeftBorder();
		if (width > 0) {
			int x = _offsetToX(line, offset) - horizontalOffset - painter.getLeftBorder();
			int margin = painter.getFontMetrics().charWidth('w') * 4;
			if (x + horizontalOffset < 0) {
				newOffset = Math.min(0, -x + margin);
			} else if (x + horizontalOffset > width - 2) {
				newOffset = -(x - width + margin);
			}
		}
		if (newFirst != firstLine || newOffset != horizontalOffset) {
			firstLine = Math.max(0, newFirst);
			horizontalOffset = newOffset;
			painter.repaint();
		}
		updateScrollBars();
	}

	private void updateScrollBars() {
		adjustingScrollBars = true;
		try {
			int visible = getVisibleLines();
			vertical.setValues(firstLine, visible, 0, Math.max(getLineCount(), firstLine + visible));
			vertical.setBlockIncrement(visible);
			Element root = document.getDefaultRootElement();
			int longest = 0;
			for (int i = 0; i < root.getElementCount(); i++) {
				Element e = root.getElement(i);
				longest = Math.max(longest, e.getEndOffset() - e.getStartOffset());
			}
			int charWidth = painter.getFontMetrics().charWidth('w');
			int width = Math.max(1, painter.getWidth() - painter.getLeftBorder());
			vertical.setUnitIncrement(1);
			horizontal.setValues(-horizontalOffset, width, 0,
					Math.max(width - horizontalOffset, (longest + 4) * charWidth));
			horizontal.setUnitIncrement(charWidth);
			horizontal.setBlockIncrement(width / 2);
		} finally {
			adjustingScrollBars = false;
		}
	}

	private void repaintCaretLine() {
		int y = (getCaretLine() - firstLine) * getLineHeight();
		painter.repaint(0, y, painter.getWidth(), getLineHeight());
	}

	// }}}

	// {{{ clipboard and undo

	public void copy() {
		String text = getSelectedText();
		if (text != null) {
			getToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		}
	}

	public void cut() {
		if (!editable) {
			getToolkit().beep();
			return;
		}
		copy();
		if (getSelectedText() != null) {
			setSelectedText("");
		}
	}

	public void paste() {
		try {
			String text = (String) getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			setSelectedText(text.replace("\r\n", "\n").replace('\r', '\n'));
		} catch (Exception e) {
			getToolkit().beep();
		}
	}

	public void undo() {
		try {
			undoManager.undo();
		} catch (CannotUndoException e) {
			getToolkit().beep();
		}
	}

	public void redo() {
		try {
			undoManager.redo();
		} catch (CannotRedoException e) {
			getToolkit().beep();
		}
	}

	/**
	 * Forgets the undo history, so that undo stops at the text as it is now.
	 */
	public void discardAllEdits() {
		undoManager.discardAllEdits();
	}

	/**
	 * The edits until the matching {@link #endCompoundEdit()} are undone as one.
	 */
	public void beginCompoundEdit() {
		if (compoundDepth++ == 0) {
			compoundEdit = new CompoundEdit();
		}
	}

	public void endCompoundEdit() {
		if (--compoundDepth == 0) {
			CompoundEdit edit = compoundEdit;
			compoundEdit = null;
			edit.end();
			if (edit.canUndo()) {
				undoManager.addEdit(edit);
			}
		}
	}

	// }}}

	// {{{ editing commands

	/**
	 * Comments out the caret line or the selected lines with the line comment of the mode, or
	 * removes that comment when all of them carry it.
	 */
	public void commentLine() {
		String comment = tokenMarker == null ? null : tokenMarker.getLineComment();
		if (comment == null || !editable) {
			getToolkit().beep();
			return;
		}
		int first = getSelectionStartLine(), last = getSelectionEndLine();
		if (last > first && getSelectionEnd() == getLineStartOffset(last)) {
			last--;
		}
		boolean commented = true;
		for (int line = first; line <= last; line++) {
			commented &= getLineText(line).trim().startsWith(comment);
		}
		beginCompoundEdit();
		try {
			for (int line = first; line <= last; line++) {
				int start = getLineStartOffset(line);
				if (commented) {
					String text = getLineText(line);
					document.remove(start + text.indexOf(comment), comment.length());
				} else {
					document.insertString(start, comment, null);
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			endCompoundEdit();
		}
	}

	/**
	 * Re-indents the lines from first to last (inclusive): each line takes the indentation of the
	 * nearest non-blank line above it, one tab more after a line ending in '{' and one less for a
	 * line starting with '}'. Blank lines are left alone.
	 */
	public void indentLinesBetween(int first, int last) {
		if (!editable) {
			return;
		}
		beginCompoundEdit();
		try {
			for (int line = Math.max(0, first); line <= last && line < getLineCount(); line++) {
				String text = getLineText(line);
				String trimmed = text.trim();
				if (trimmed.length() == 0) {
					continue;
				}
				int prev = line - 1;
				while (prev >= 0 && getLineText(prev).trim().length() == 0) {
					prev--;
				}
				if (prev < 0) {
					continue;
				}
				String prevText = getLineText(prev);
				String indent = TextUtilities.getLeadingWhitespace(prevText);
				if (prevText.trim().endsWith("{")) {
					indent += "\t";
				}
				if (trimmed.startsWith("}") && indent.length() > 0) {
					indent = indent.endsWith("\t") ? indent.substring(0, indent.length() - 1)
							: indent.substring(0, Math.max(0, indent.length() - TextAreaDefaults.getDefaults().tabSize));
				}
				String current = TextUtilities.getLeadingWhitespace(text);
				if (!current.equals(indent)) {
					int start = getLineStartOffset(line);
					document.remove(start, current.length());
					document.insertString(start, indent, null);
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			endCompoundEdit();
		}
	}

	public void indentSelectedLines() {
		indentLinesBetween(getSelectionStartLine(), getSelectionEndLine());
	}

	/**
	 * Puts the strings around the selection, which stays selected; without a selection the caret
	 * goes between them.
	 */
	public void surroundSelection(String before, String after) {
		String selected = getSelectedText();
		if (selected == null) {
			selected = "";
		}
		int start = getSelectionStart();
		setSelectedText(before + selected + after);
		select(start + before.length(), start + before.length() + selected.length());
	}

	// }}}

	// {{{ mode and key handling

	public TokenMarker getTokenMarker() {
		return tokenMarker;
	}

	/**
	 * Sets the mode: the marker colours the text and its input handler takes the keys. Fires the
	 * property "tokenMarker".
	 */
	public void setTokenMarker(TokenMarker marker) {
		TokenMarker old = tokenMarker;
		tokenMarker = marker;
		document.setTokenMarker(marker);
		getInputHandler().initKeyBindings();
		painter.repaint();
		firePropertyChange("tokenMarker", old, marker);
	}

	public InputHandler getInputHandler() {
		InputHandler handler = tokenMarker == null ? null : tokenMarker.getInputHandler();
		return handler != null ? handler : DEFAULT_INPUT_HANDLER;
	}

	/**
	 * The menu shown on a right click in the text.
	 */
	public void setRightClickPopup(JPopupMenu rightClickPopup) {
		this.rightClickPopup = rightClickPopup;
	}

	// }}}

	// {{{ line markers

	public void addMarker(LineMarker marker) {
		markers.add(marker);
		painter.repaint();
	}

	public void removeMarker(LineMarker marker) {
		markers.remove(marker);
		painter.repaint();
	}

	/**
	 * The first marker on the line, null if none.
	 */
	public LineMarker getMarker(int line) {
		for (LineMarker marker : markers) {
			if (marker.getLine() == line) {
				return marker;
			}
		}
		return null;
	}

	List<LineMarker> getMarkers() {
		return markers;
	}

	public void gotoNextMarker() {
		gotoMarker(1);
	}

	public void gotoPreviousMarker() {
		gotoMarker(-1);
	}

	private void gotoMarker(int direction) {
		int caretLine = getCaretLine();
		int best = -1;
		for (LineMarker marker : markers) {
			int line = marker.getLine();
			if (direction * (line - caretLine) > 0 && (best == -1 || direction * (line - best) < 0)) {
				best = line;
			}
		}
		if (best == -1) {
			getToolkit().beep();
		} else {
			setCaretPosition(getLineStartOffset(best));
			scrollToCaret();
		}
	}

	// }}}

	// {{{ code inspection

	public InspectionEye getInspectionEye() {
		return inspectionEye;
	}

	public void addCodeInspector(CodeInspector inspector) {
		inspectors.add(inspector);
		inspectCode();
	}

	/**
	 * Removes the inspector and the markers it set; null is ignored.
	 */
	public void removeCodeInspector(CodeInspector inspector) {
		if (inspector != null && inspectors.remove(inspector)) {
			if (inspector instanceof AbstractLineMarkerInspector) {
				((AbstractLineMarkerInspector) inspector).removeMarkers();
			}
			inspectCode();
		}
	}

	/**
	 * The first inspector of the class, null if none.
	 */
	public CodeInspector getCodeInspector(Class<?> type) {
		for (CodeInspector inspector : inspectors) {
			if (type.isInstance(inspector)) {
				return inspector;
			}
		}
		return null;
	}

	public CodeInspector getCodeInspector(int index) {
		return inspectors.get(index);
	}

	public int getInspectionCount() {
		return inspectors.size();
	}

	/**
	 * Runs every inspector; this also happens shortly after each edit.
	 */
	public void inspectCode() {
		inspectTimer.stop();
		inspectionEye.reset();
		for (CodeInspector inspector : new ArrayList<CodeInspector>(inspectors)) {
			inspector.inspect();
		}
		painter.repaint();
	}

	// }}}

	private class DocumentHandler implements DocumentListener {

		public void insertUpdate(DocumentEvent e) {
			int offset = e.getOffset(), length = e.getLength();
			if (dot >= offset) {
				dot += length;
			}
			if (mark >= offset) {
				mark += length;
			}
			changed();
		}

		public void removeUpdate(DocumentEvent e) {
			int offset = e.getOffset(), length = e.getLength();
			dot = dot >= offset + length ? dot - length : Math.min(dot, offset);
			mark = mark >= offset + length ? mark - length : Math.min(mark, offset);
			changed();
		}

		public void changedUpdate(DocumentEvent e) {
		}

		private void changed() {
			if (firstLine >= getLineCount()) {
				firstLine = Math.max(0, getLineCount() - 1);
			}
			updateScrollBars();
			painter.repaint();
			if (!inspectors.isEmpty()) {
				inspectTimer.restart();
			}
		}
	}

	private class MouseHandler extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
			requestFocus();
			if (e.isPopupTrigger() && rightClickPopup != null) {
				showPopup(e);
				return;
			}
			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}
			int offset = xyToOffset(e.getX(), e.getY());
			if (e.getClickCount() == 2) {
				setCaretPosition(offset);
				selectWord();
			} else if (e.getClickCount() == 3) {
				selectLine(getLineOfOffset(offset));
			} else {
				moveCaret(offset, e.isShiftDown());
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger() && rightClickPopup != null) {
				showPopup(e);
			}
		}

		public void mouseDragged(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() < 2) {
				moveCaret(xyToOffset(e.getX(), e.getY()), true);
			}
		}

		public void mouseWheelMoved(MouseWheelEvent e) {
			int max = Math.max(0, getLineCount() - 1);
			firstLine = Math.max(0, Math.min(max, firstLine + e.getWheelRotation() * 3));
			updateScrollBars();
			painter.repaint();
		}

		private void showPopup(MouseEvent e) {
			int offset = xyToOffset(e.getX(), e.getY());
			if (offset < getSelectionStart() || offset > getSelectionEnd()) {
				setCaretPosition(offset);
			}
			rightClickPopup.show(painter, e.getX(), e.getY());
		}
	}
}
