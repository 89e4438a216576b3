package org.jalvara.syntax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.talvofen.Utils;

/**
 * An input handler that closes the current XML element when '>' is typed.
 */
public class XMLInputHandler extends DefaultInputHandler {
	// {{{ getInstance() method
	public static InputHandler getInstance() {
		if (INSTANCE == null) {
			// This INSTANCE field is declared in this class, so it holds an XMLInputHandler.
			INSTANCE = new XMLInputHandler();
		}
		return INSTANCE;
	}
	// }}}

	// {{{ addDefaultKeyBindings() method
	public void addDefaultKeyBindings() {
		super.addDefaultKeyBindings();
		addKeyBinding(">", GREATER_THAN);
	} // }}}

	// {{{ GREATER_THAN constant
	/**
	 * Handles greater-than chars. If the prior char is a slash, then it inserts
	 * just a greater-than, nothing more. If not, then it extracts the name of the
	 * current node, and inserts the appropriate close-tag. If there are no open
	 * nodes currently in the document, then it simply inserts a lone greater-than
	 * char.
	 */
	public static final ActionListener GREATER_THAN;

	// }}}

	// {{{ Private members
	private static InputHandler INSTANCE;
	/**
	 * This sentinel is compared by reference at the check below, so getTagName must return this
	 * exact constant.
	 */
	private static final String NO_COMPLETION_TAG = "!!NO_COMPLETION_TAG!!";

	// }}}

	// {{{ static constructor
	static {
		GREATER_THAN = new greater_than();
	}

	// }}}

	public static class greater_than implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			JSyntaxArea textArea = getTextArea(evt);
			if (!textArea.isEditable()) {
				textArea.getToolkit().beep();
				return;
			}

			int caretPosition = textArea.getCaretPosition();
			// A '/' just before the caret ends a self-closing tag such as <br/, so only '>' is
			// inserted. The check applies only when the caret is past offset 1.
			if (caretPosition > 1 && textArea.getText(caretPosition - 1, 1).charAt(0) == '/') {
				textArea.setSelectedText(">");
				return;
			}

			// else, traverse upwards through the lines
			String tag = null;
			int caretLine = textArea.getCaretLine();
			// The search walks up one line at a time and stops at the first non-null result. The
			// sentinel counts as a result, so a close tag or comment also stops it.
			for (int currentLine = caretLine; currentLine >= 0 && tag == null; currentLine--) {
				if (currentLine == caretLine) {
					// On the caret line only the text left of the caret is searched.
					tag = getTagName(textArea, currentLine, textArea.getCaretPosition() - textArea.getLineStartOffset(currentLine));
				} else {
					tag = getTagName(textArea, currentLine, textArea.getLineEndOffset(currentLine) - textArea.getLineStartOffset(currentLine) - 1);
				}
			}

			if (tag == null || tag == NO_COMPLETION_TAG) {
				// we couldn't find any tags, so insert a lone greater-than
				// and exit
				textArea.setSelectedText(">");
				return;
			}

			// finally, insert the tag and place the caret between the two
			// tags
			String insertedText = "></" + tag + ">";
			textArea.setSelectedText(insertedText);
			// This puts the caret back between the two tags. For tag "a" the insert is "></a>" (5
			// chars); the caret ends at p+5 and moves back 4 to p+1, just after '>'.
			textArea.setCaretPosition(textArea.getCaretPosition() - insertedText.length() + 1);
		}
	}

	/**
	 * Get the last XML open tag on the given line. Proceeds backwards along a
	 * single line of text for the nearest '&lt;'. If it starts a close tag, a
	 * comment or a processing directive, {@link #NO_COMPLETION_TAG} is returned.
	 */
	public static String getTagName(JSyntaxArea textArea, int line, int currentPos) {
		String currentLine = textArea.getLineText(line);
		// A currentPos of 0 gives a negative start, so lastIndexOf returns -1 and the line counts
		// as having no tag.
		int lastIndex = currentLine.lastIndexOf('<', currentPos - 1);

		if (lastIndex != -1) {
			lastIndex += 1;

			// skip comments, processing directives, CDATA sections, close tags
			// and a '<' with no name after it
			if (lastIndex >= currentLine.length() || Utils.any(currentLine.charAt(lastIndex), '!', '?', '/')) {
				return NO_COMPLETION_TAG; // does not have any closing tag
			}

			// '-' and ':' are passed so that names such as xs:element or my-tag are kept whole.
			int wordEnd = TextUtilities.findWordEnd(currentLine, lastIndex, "-:");
			// return the string
			return currentLine.substring(lastIndex, wordEnd).trim();
		}

		return null; // no tags on the line

	} // getTagName()
}
