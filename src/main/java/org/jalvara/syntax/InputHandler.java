package org.jalvara.syntax;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.util.EventObject;

import javax.swing.JPopupMenu;

/**
 * Turns the keys typed in a syntax area into edits. Each mode (token marker) has one handler,
 * shared by all areas of the mode; the bound listeners get an ActionEvent whose source is the area.
 * This class holds the standard editing commands.
 */
public abstract class InputHandler extends KeyAdapter {

	/** The area that had the focus last; the target of commands fired from elsewhere. */
	private static JSyntaxArea focusedArea;

	/** Gets the next key typed, instead of the area. */
	protected ActionListener grabAction;

	private boolean defaultsAdded;

	private boolean addingDefaults;

	/**
	 * The area an event belongs to: its source, the area holding the source, or the area a popup
	 * menu holding the source was shown on. Else the area that had the focus last.
	 */
	public static JSyntaxArea getTextArea(EventObject evt) {
		Object source = evt == null ? null : evt.getSource();
		while (source instanceof Component) {
			if (source instanceof JSyntaxArea) {
				return (JSyntaxArea) source;
			}
			if (source instanceof JPopupMenu) {
				source = ((JPopupMenu) source).getInvoker();
			} else {
				source = ((Component) source).getParent();
			}
		}
		return focusedArea;
	}

	static void setFocusedArea(JSyntaxArea area) {
		focusedArea = area;
	}

	/**
	 * Binds a key: modifier letters (C ctrl, A alt, S shift, M meta), '+', and a key name of
	 * KeyEvent without "VK_" ("C+SPACE", "CA+V"); or a single character, bound to that character
	 * typed (">").
	 */
	public abstract void addKeyBinding(String keyBinding, ActionListener action);

	/**
	 * Binds the keys of this handler. It runs once, when the handler first serves an area; the
	 * bindings added before are kept.
	 */
	public void addDefaultKeyBindings() {
	}

	final void initKeyBindings() {
		if (!defaultsAdded) {
			defaultsAdded = true;
			addingDefaults = true;
			try {
				addDefaultKeyBindings();
			} finally {
				addingDefaults = false;
			}
		}
	}

	/**
	 * True while {@link #addDefaultKeyBindings()} runs; a default must not replace an earlier
	 * binding then.
	 */
	protected boolean isAddingDefaults() {
		return addingDefaults;
	}

	/**
	 * The next key typed goes to the listener, as an ActionEvent whose command is the character.
	 */
	public void grabNextKeyStroke(ActionListener listener) {
		grabAction = listener;
	}

	public void executeAction(ActionListener listener, Object source, String actionCommand) {
		listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	/**
	 * The marker a user sets on a line.
	 */
	public static class UserSetLineMarker extends LineMarker {

		public UserSetLineMarker(LinePosition linePosition, Color backgroundColor) {
			super(linePosition, backgroundColor);
		}
	}

	// the standard commands

	private interface AreaAction extends ActionListener {
		void run(JSyntaxArea area);

		default void actionPerformed(ActionEvent evt) {
			JSyntaxArea area = getTextArea(evt);
			if (area != null) {
				run(area);
			}
		}
	}

	private static AreaAction move(boolean select, java.util.function.ToIntFunction<JSyntaxArea> target) {
		return area -> area.moveCaret(target.applyAsInt(area), select);
	}

	private static AreaAction vertical(boolean select, int lines) {
		return area -> area.moveCaretVertically(lines, select);
	}

	private static AreaAction page(boolean select, int direction) {
		return area -> area.moveCaretVertically(direction * Math.max(1, area.getVisibleLines() - 1), select);
	}

	public static final ActionListener BACKSPACE = (AreaAction) area -> {
		if (!area.isEditable()) {
			area.getToolkit().beep();
		} else if (area.getSelectionStart() != area.getSelectionEnd()) {
			area.setSelectedText("");
		} else if (area.getCaretPosition() > 0) {
			area.select(area.getCaretPosition() - 1, area.getCaretPosition());
			area.setSelectedText("");
		}
	};

	public static final ActionListener DELETE = (AreaAction) area -> {
		if (!area.isEditable()) {
			area.getToolkit().beep();
		} else if (area.getSelectionStart() != area.getSelectionEnd()) {
			area.setSelectedText("");
		} else if (area.getCaretPosition() < area.getDocument().getLength()) {
			area.select(area.getCaretPosition(), area.getCaretPosition() + 1);
			area.setSelectedText("");
		}
	};

	/** The text of the selection start's line left of the selection start. */
	static String getTextBeforeSelection(JSyntaxArea area) {
		int line = area.getSelectionStartLine();
		return area.getLineText(line).substring(0, area.getSelectionStart() - area.getLineStartOffset(line));
	}

	/** A new line indented like the text left of the caret. */
	public static final ActionListener INSERT_BREAK = (AreaAction) area -> area.setSelectedText("\n"
			+ TextUtilities.getLeadingWhitespace(getTextBeforeSelection(area)));

	/**
	 * Expands the live template named by the word left of the caret (the word holds '_' and '#'
	 * and is split at '#' into the name and its arguments), else inserts a tab.
	 */
	public static final ActionListener INSERT_TAB = (AreaAction) area -> {
		if (area.getSelectionStart() == area.getSelectionEnd()) {
			String word = area.getLeftWordPart("_#");
			if (word.length() > 0) {
				String[] words = word.split("#");
				LiveTemplate template = words.length > 0 ? LiveTemplateManager.getInstance().get(words[0]) : null;
				if (template != null) {
					template.expandText(area, words);
					return;
				}
			}
		}
		area.setSelectedText("\t");
	};

	public static final ActionListener HOME = move(false, a -> a.getLineStartOffset(a.getCaretLine()));
	public static final ActionListener END = move(false, a -> a.getLineEndOffset(a.getCaretLine()) - 1);
	public static final ActionListener SELECT_HOME = move(true, a -> a.getLineStartOffset(a.getCaretLine()));
	public static final ActionListener SELECT_END = move(true, a -> a.getLineEndOffset(a.getCaretLine()) - 1);
	public static final ActionListener DOCUMENT_HOME = move(false, a -> 0);
	public static final ActionListener DOCUMENT_END = move(false, a -> a.getDocument().getLength());
	public static final ActionListener SELECT_DOC_HOME = move(true, a -> 0);
	public static final ActionListener SELECT_DOC_END = move(true, a -> a.getDocument().getLength());
	public static final ActionListener PREV_CHAR = move(false, a -> a.getSelectionStart() != a.getSelectionEnd()
			? a.getSelectionStart() : Math.max(0, a.getCaretPosition() - 1));
	public static final ActionListener NEXT_CHAR = move(false, a -> a.getSelectionStart() != a.getSelectionEnd()
			? a.getSelectionEnd() : Math.min(a.getDocument().getLength(), a.getCaretPosition() + 1));
	public static final ActionListener SELECT_PREV_CHAR = move(true, a -> Math.max(0, a.getCaretPosition() - 1));
	public static final ActionListener SELECT_NEXT_CHAR = move(true,
			a -> Math.min(a.getDocument().getLength(), a.getCaretPosition() + 1));
	public static final ActionListener PREV_WORD = move(false, a -> a.findWordBoundary(a.getCaretPosition(), -1));
	public static final ActionListener NEXT_WORD = move(false, a -> a.findWordBoundary(a.getCaretPosition(), 1));
	public static final ActionListener SELECT_PREV_WORD = move(true, a -> a.findWordBoundary(a.getCaretPosition(), -1));
	public static final ActionListener SELECT_NEXT_WORD = move(true, a -> a.findWordBoundary(a.getCaretPosition(), 1));
	public static final ActionListener PREV_LINE = vertical(false, -1);
	public static final ActionListener NEXT_LINE = vertical(false, 1);
	public static final ActionListener SELECT_PREV_LINE = vertical(true, -1);
	public static final ActionListener SELECT_NEXT_LINE = vertical(true, 1);
	public static final ActionListener PREV_PAGE = page(false, -1);
	public static final ActionListener NEXT_PAGE = page(false, 1);
	public static final ActionListener SELECT_PREV_PAGE = page(true, -1);
	public static final ActionListener SELECT_NEXT_PAGE = page(true, 1);
	public static final ActionListener SELECT_ALL = (AreaAction) area -> area.select(0, area.getDocument().getLength());
	public static final ActionListener COPY = (AreaAction) JSyntaxArea::copy;
	public static final ActionListener CUT = (AreaAction) JSyntaxArea::cut;
	public static final ActionListener PASTE = (AreaAction) JSyntaxArea::paste;
	public static final ActionListener UNDO = (AreaAction) JSyntaxArea::undo;
	public static final ActionListener REDO = (AreaAction) JSyntaxArea::redo;
}
