package org.jalvara.syntax;

/**
 * The key handler of the CSS mode; CSS blocks use braces.
 */
public class CSSInputHandler extends CStyleInputHandler {

	private static InputHandler INSTANCE;

	public static InputHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CSSInputHandler();
		}
		return INSTANCE;
	}
}
