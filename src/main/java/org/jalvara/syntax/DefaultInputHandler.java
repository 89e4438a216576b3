/*
 * Looks up keys in this handler's own map first, then in a static map shared by all instances.
 * keyPressed matches strokes by key code and modifiers, while keyTyped matches printable
 * characters. A binding made while defaults are being added never replaces an earlier one, so
 * bindings made by a subclass before calling the super defaults, or by callers before the first
 * area, survive. Bindings made at any other time replace the old one.
 */
package org.jalvara.syntax;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * The handler of modes without keys of their own: the standard editing keys, the bindings added to
 * it, and the global bindings, which apply in every handler.
 */
public class DefaultInputHandler extends InputHandler {

	/**
	 * Static, so a global binding is seen by every handler, but only where the handler's own map
	 * has no binding for that stroke.
	 */
	private static final Map<KeyStroke, ActionListener> globalBindings = new HashMap<KeyStroke, ActionListener>();

	private final Map<KeyStroke, ActionListener> bindings = new HashMap<KeyStroke, ActionListener>();

	public DefaultInputHandler() {
	}

	@Override
	public void addDefaultKeyBindings() {
		addKeyBinding("BACK_SPACE", BACKSPACE);
		addKeyBinding("DELETE", DELETE);
		addKeyBinding("ENTER", INSERT_BREAK);
		addKeyBinding("TAB", INSERT_TAB);
		addKeyBinding("HOME", HOME);
		addKeyBinding("END", END);
		addKeyBinding("S+HOME", SELECT_HOME);
		addKeyBinding("S+END", SELECT_END);
		addKeyBinding("C+HOME", DOCUMENT_HOME);
		addKeyBinding("C+END", DOCUMENT_END);
		addKeyBinding("CS+HOME", SELECT_DOC_HOME);
		addKeyBinding("CS+END", SELECT_DOC_END);
		addKeyBinding("LEFT", PREV_CHAR);
		addKeyBinding("RIGHT", NEXT_CHAR);
		addKeyBinding("S+LEFT", SELECT_PREV_CHAR);
		addKeyBinding("S+RIGHT", SELECT_NEXT_CHAR);
		addKeyBinding("C+LEFT", PREV_WORD);
		addKeyBinding("C+RIGHT", NEXT_WORD);
		addKeyBinding("CS+LEFT", SELECT_PREV_WORD);
		addKeyBinding("CS+RIGHT", SELECT_NEXT_WORD);
		addKeyBinding("UP", PREV_LINE);
		addKeyBinding("DOWN", NEXT_LINE);
		addKeyBinding("S+UP", SELECT_PREV_LINE);
		addKeyBinding("S+DOWN", SELECT_NEXT_LINE);
		addKeyBinding("PAGE_UP", PREV_PAGE);
		addKeyBinding("PAGE_DOWN", NEXT_PAGE);
		addKeyBinding("S+PAGE_UP", SELECT_PREV_PAGE);
		addKeyBinding("S+PAGE_DOWN", SELECT_NEXT_PAGE);
		addKeyBinding("C+A", SELECT_ALL);
		addKeyBinding("C+C", COPY);
		addKeyBinding("C+INSERT", COPY);
		addKeyBinding("C+X", CUT);
		addKeyBinding("S+DELETE", CUT);
		addKeyBinding("C+V", PASTE);
		addKeyBinding("S+INSERT", PASTE);
		addKeyBinding("C+Z", UNDO);
		addKeyBinding("C+Y", REDO);
	}

	@Override
	public void addKeyBinding(String keyBinding, ActionListener action) {
		addKeyBinding(parseKeyStroke(keyBinding), action);
	}

	public void addKeyBinding(KeyStroke keyStroke, ActionListener action) {
		if (isAddingDefaults()) {
			// putIfAbsent keeps a binding made before the defaults ran or before a subclass called
			// super.
			bindings.putIfAbsent(keyStroke, action);
		} else {
			bindings.put(keyStroke, action);
		}
	}

	public static void addGlobalKeyBinding(KeyStroke keyStroke, ActionListener action) {
		globalBindings.put(keyStroke, action);
	}

	/**
	 * Parses a key spec (see {@link InputHandler#addKeyBinding(String, ActionListener)}).
	 */
	public static KeyStroke parseKeyStroke(String keyBinding) {
		int plus = keyBinding.indexOf('+');
		// A single character becomes a typed-character stroke, so ">" or even "+" is matched in
		// keyTyped, never in keyPressed.
		if (keyBinding.length() == 1) {
			return KeyStroke.getKeyStroke(Character.valueOf(keyBinding.charAt(0)));
		}
		int modifiers = 0;
		// A spec without '+' gives plus = -1, so no modifiers are read and substring(plus + 1)
		// below takes the whole spec as the key name.
		if (plus > 0) {
			for (char c : keyBinding.substring(0, plus).toCharArray()) {
				switch (Character.toUpperCase(c)) {
				case 'C':
					modifiers |= InputEvent.CTRL_DOWN_MASK;
					break;
				case 'A':
					modifiers |= InputEvent.ALT_DOWN_MASK;
					break;
				case 'S':
					modifiers |= InputEvent.SHIFT_DOWN_MASK;
					break;
				case 'M':
					modifiers |= InputEvent.META_DOWN_MASK;
					break;
				default:
					throw new IllegalArgumentException("Unknown modifier '" + c + "' in " + keyBinding);
				}
			}
		}
		// For "CS+home" the modifiers are CTRL and SHIFT and the key "HOME" maps to the constant
		// VK_HOME.
		String key = keyBinding.substring(plus + 1).toUpperCase();
		try {
			// Any name that is not a KeyEvent constant ends in IllegalArgumentException, with the
			// cause attached.
			return KeyStroke.getKeyStroke(KeyEvent.class.getField("VK_" + key).getInt(null), modifiers);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Unknown key " + key + " in " + keyBinding, e);
		}
	}

	private ActionListener getBinding(KeyStroke keyStroke) {
		ActionListener action = bindings.get(keyStroke);
		// The handler's own binding wins over a global one for the same stroke.
		return action != null ? action : globalBindings.get(keyStroke);
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		int code = evt.getKeyCode();
		// Bare modifier presses are ignored, and while a grab is pending keyPressed does nothing,
		// so the following keyTyped delivers the character to the grab.
		if (grabAction != null || code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL
				|| code == KeyEvent.VK_ALT || code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH) {
			return;
		}
		// Only the four modifier masks are kept, so other extended bits such as mouse buttons or
		// AltGr still let the event match strokes built by parseKeyStroke.
		ActionListener action = getBinding(KeyStroke.getKeyStroke(code, evt.getModifiersEx() & (InputEvent.SHIFT_DOWN_MASK
				| InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK)));
		if (action != null) {
			JSyntaxArea area = getTextArea(evt);
			// If no area is found at all, the key event's own source is passed on instead.
			executeAction(action, area != null ? area : evt.getSource(), null);
			evt.consume();
		}
	}

	@Override
	public void keyTyped(KeyEvent evt) {
		char c = evt.getKeyChar();
		JSyntaxArea area = getTextArea(evt);
		// The grab takes the next character, whatever it is, exactly once; grabAction is cleared
		// before the listener runs, so the listener may set a new grab.
		if (grabAction != null) {
			ActionListener grab = grabAction;
			grabAction = null;
			executeAction(grab, area, String.valueOf(c));
			evt.consume();
			return;
		}
		int mods = evt.getModifiersEx();
		boolean ctrl = (mods & InputEvent.CTRL_DOWN_MASK) != 0, alt = (mods & InputEvent.ALT_DOWN_MASK) != 0;
		// Ctrl+Alt together stand for AltGr on some systems and type characters
		if ((ctrl != alt || (mods & InputEvent.META_DOWN_MASK) != 0) || c == KeyEvent.CHAR_UNDEFINED || c < 0x20
				|| c == 0x7f || area == null) {
			return;
		}
		// A single-character binding such as "}" in brace-aware handlers takes the character
		// instead of it being inserted.
		ActionListener action = getBinding(KeyStroke.getKeyStroke(Character.valueOf(c)));
		if (action != null) {
			executeAction(action, area, String.valueOf(c));
		} else if (area.isEditable()) {
			area.setSelectedText(String.valueOf(c));
		} else {
			area.getToolkit().beep();
		}
		// Consumed whether the character was bound, inserted or refused.
		evt.consume();
	}
}
