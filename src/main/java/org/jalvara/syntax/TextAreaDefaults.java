package org.jalvara.syntax;

import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import org.jalvara.syntax.tokenmarker.Token;

/**
 * The shared defaults of every syntax area: font, colours and token styles. The token styles are
 * the built-in ones, replaced by those stored in the editor's registry "syntax.general" (written by
 * SyntaxStyleGen) under the keys comment1..3, keyword1..3, literal1..3, label, operator, invalid and
 * method.
 */
public class TextAreaDefaults {

	private static TextAreaDefaults defaults;

	/** The registry keys of the token ids, by id. */
	private static final String[] STYLE_KEYS = { null, "comment1", "comment2", "literal1", "literal2", "label",
			"keyword1", "keyword2", "keyword3", "operator", "invalid", "comment3", "literal3", "method" };

	public Font font = new Font("Monospaced", Font.PLAIN, 12);

	public Color fgColor = Color.black;

	public Color bgColor = Color.white;

	public Color caretColor = Color.red;

	public Color selectionColor = new Color(0xCCCCFF);

	public Color lineHighlightColor = new Color(0xEEF4FF);

	public Color markedLineBg = new Color(0xFFEEAA);

	public Color gutterBg = new Color(0xF0F0F0);

	public Color gutterFg = Color.gray;

	public int tabSize = 4;

	public int rows = 25;

	public int cols = 80;

	public SyntaxStyle[] styles;

	public static synchronized TextAreaDefaults getDefaults() {
		if (defaults == null) {
			defaults = new TextAreaDefaults();
			defaults.styles = SyntaxUtilities.getDefaultSyntaxStyles();
			defaults.loadStyles();
		}
		return defaults;
	}

	/**
	 * Takes the styles stored in the registry "syntax.general". The registry belongs to the editor;
	 * it is looked up by name so that the area also runs on its own (EditorDemo), and then keeps the
	 * built-in styles.
	 */
	private void loadStyles() {
		Map<?, ?> registry;
		try {
			registry = (Map<?, ?>) Class.forName("org.talvofen.Registry").getMethod("getInstance", String.class)
					.invoke(null, "syntax.general");
		} catch (Throwable e) {
			return;
		}
		for (int id = 1; id < Token.ID_COUNT; id++) {
			Object style = registry.get(STYLE_KEYS[id]);
			if (style instanceof SyntaxStyle) {
				styles[id] = (SyntaxStyle) style;
			}
		}
	}
}
