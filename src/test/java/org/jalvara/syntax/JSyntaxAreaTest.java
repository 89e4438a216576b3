/*
 * These tests exercise JSyntaxArea by calling its key listeners directly with made-up key events,
 * then check the text, selection, undo, markers, inspectors, painted colours, templates and word
 * helpers. The last three tests start the full editor, open an untitled file and replace this
 * test's area with the editor's. The search bar and searchable that the editor stores as client
 * properties on that area can then be driven.
 */
package org.jalvara.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.button;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.startEditor;
import static org.talvofen.EditorTestSupport.waitFor;

import com.jidesoft.swing.SearchableBar;
import com.quarorel.action.ActionManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jalvara.syntax.templates.SimpleLiveTemplate;
import org.jalvara.syntax.tokenmarker.JavaTokenMarker;
import org.jalvara.syntax.tokenmarker.PlainTextTokenMarker;
import org.jalvara.syntax.tokenmarker.Token;
import org.junit.Test;
import org.talvofen.SimpleEdit;
import org.talvofen.action.file.NewFileAction;
import org.talvofen.editor.CodeEditor;
import org.talvofen.util.SyntaxAreaSearchable;

/**
 * The jobs of the syntax area through its own key handling, document, painter, markers,
 * inspectors and templates.
 */
public class JSyntaxAreaTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty area unless
	 * searchBar replaces it.
	 */
	private JSyntaxArea area = new JSyntaxArea();

	/**
	 * Calls keyPressed on each listener directly, which skips focus and the event queue, so no
	 * visible window is needed.
	 */
	private void key(int code, int modifiers) {
		KeyEvent e = new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : area.getKeyListeners()) {
			l.keyPressed(e);
		}
	}

	/**
	 * Sends one KEY_TYPED event per character, with an undefined key code and the character set.
	 */
	private void type(String text) {
		for (char c : text.toCharArray()) {
			KeyEvent e = new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
			for (KeyListener l : area.getKeyListeners()) {
				l.keyTyped(e);
			}
		}
	}

	@Test
	public void typeSelectClipboardUndo() {
		type("ab");
		key(KeyEvent.VK_ENTER, 0);
		type("cd");
		key(KeyEvent.VK_BACK_SPACE, 0);
		assertEquals("ab\nc", area.getText());
		key(KeyEvent.VK_HOME, 0);
		key(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("ab\n", area.getSelectedText());
		// Ctrl+X cuts to "c", and End then Ctrl+V pastes at the end to give "cab\n"; undo steps
		// back through the paste and then the cut, and redo reapplies the cut.
		key(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
		assertEquals("c", area.getText());
		key(KeyEvent.VK_END, 0);
		key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals("cab\n", area.getText());
		area.undo();
		assertEquals("c", area.getText());
		area.undo();
		assertEquals("ab\nc", area.getText());
		area.redo();
		assertEquals("c", area.getText());
		SyntaxDocument doc = area.getDocument();
		// setText is undoable too and leaves the same document object in place.
		area.setText("new");
		area.undo();
		assertEquals("c", area.getText());
		assertSame(doc, area.getDocument());
	}

	@Test
	public void bindingsAddedBeforeTheDefaultsStayAndGrab() {
		DefaultInputHandler handler = new DefaultInputHandler();
		StringBuilder fired = new StringBuilder();
		ActionListener own = e -> fired.append(InputHandler.getTextArea(e) == area);
		// Both bindings are added before the marker installs the handler and must still fire, each
		// writing true because the event's text area is this area.
		handler.addKeyBinding("C+HOME", own);
		handler.addKeyBinding(">", own);
		PlainTextTokenMarker marker = new PlainTextTokenMarker();
		marker.setInputHandler(handler);
		area.setTokenMarker(marker);
		// Ctrl+Home fires "true"; in "a>" only "a" is inserted and ">" fires "true"; Left moves
		// before "a" so "b" gives "ba"; the grabbed "c" is passed to the grab listener as its
		// command and is not inserted.
		key(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK);
		type("a>");
		key(KeyEvent.VK_LEFT, 0);
		type("b");
		handler.grabNextKeyStroke(e -> fired.append(e.getActionCommand()));
		type("c");
		assertEquals("truetruec", fired.toString());
		assertEquals("ba", area.getText());
	}

	@Test
	public void commentIndentSurround() {
		area.setTokenMarker(new JavaTokenMarker());
		area.setText("if (x) {\nfoo();\n}");
		// The selection runs from offset 0 into "foo", so both lines it touches get "//" and "}"
		// does not; the second commentLine removes them again.
		area.select(0, 12);
		area.commentLine();
		assertEquals("//if (x) {\n//foo();\n}", area.getText());
		area.commentLine();
		// Only the line inside the braces gets a tab.
		area.indentLinesBetween(0, 2);
		assertEquals("if (x) {\n\tfoo();\n}", area.getText());
		// After the indent, offsets 10 to 13 are "foo"; the surround keeps the selection on the
		// inner text.
		area.select(10, 13);
		area.surroundSelection("/*", "*/");
		assertEquals("if (x) {\n\t/*foo*/();\n}", area.getText());
		assertEquals("foo", area.getSelectedText());
	}

	@Test
	public void tokensArePaintedInTheMarkersStyles() {
		area.setTokenMarker(new JavaTokenMarker());
		area.setText("/* a\n b */ int x;\nclass y;");
		assertEquals(Token.COMMENT1, TextUtilities.getTokens(area, 1).id);
		// The area needs a size and a layout before the painter can draw into the 400×200 image;
		// "int" and "class" must leave more than 10 pixels of the keyword colour.
		area.setSize(400, 200);
		area.doLayout();
		BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		area.getPainter().paint(image.getGraphics());
		int keyword = area.getTokenMarker().getSyntaxStyles()[Token.KEYWORD1].getColor().getRGB();
		int count = 0;
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 200; y++) {
				count += image.getRGB(x, y) == keyword ? 1 : 0;
			}
		}
		assertTrue("keyword pixels", count > 10);
	}

	@Test
	public void lineMarkersFollowTheirLinesAndRegexInspector() {
		area.setText("a\nb\nTODO c\nd");
		area.addMarker(new InputHandler.UserSetLineMarker(area.getDocument().createLinePosition(1), Color.yellow));
		area.setCaretPosition(0);
		area.setSelectedText("x\n");
		assertNull(area.getMarker(1));
		assertNotNull(area.getMarker(2));
		area.setCaretPosition(0);
		area.gotoNextMarker();
		assertEquals(2, area.getCaretLine());

		RegexInspector inspector = new RegexInspector(area, Pattern.compile("TODO"), Color.red);
		area.addCodeInspector(inspector);
		assertEquals("TODO", area.getMarker(3).getToolTipText());
		assertEquals(InspectionEye.Mode.INFO, area.getInspectionEye().getMode());
		area.removeCodeInspector(inspector);
		// Removing null is accepted; once the inspector is gone, its marker is gone and the eye is
		// back to NONE.
		area.removeCodeInspector(null);
		assertNull(area.getMarker(3));
		assertEquals(InspectionEye.Mode.NONE, area.getInspectionEye().getMode());
	}

	@Test
	public void liveTemplatesExpand() {
		// Typing "sout#x" then Tab expands the template with "x" as its argument, and "|" places
		// the caret at 7, right after `echo "x`.
		LiveTemplateManager.getInstance().put("sout", new SimpleLiveTemplate("echo \"$args.get(1)|\";"));
		type("sout#x");
		key(KeyEvent.VK_TAB, 0);
		assertEquals("echo \"x\";", area.getText());
		assertEquals(7, area.getCaretPosition());
		key(KeyEvent.VK_END, 0);
		// Tab with no template name before the caret inserts a tab, as it does after "##".
		key(KeyEvent.VK_TAB, 0);
		assertEquals("echo \"x\";\t", area.getText());
		type("##");
		key(KeyEvent.VK_TAB, 0);
		assertEquals("echo \"x\";\t##\t", area.getText());

		area.setText("class A {\n\t\n}");
		area.setCaretPosition(11);
		// The caret at 11 sits after the tab on the blank line; the "php.get" template writes a
		// getter for "name" there, with the first letter upper-cased in the method name.
		LiveTemplateManager.getInstance().get("php.get").expandText(area, new String[] { "name" });
		assertEquals("class A {\n\tpublic function getName() {\n\t\treturn $this->name;\n\t}\n\n}", area.getText());
	}

	@Test
	public void wordRules() {
		// In "$obj->na" with "$" as an extra word character, the word before offset 4 starts at 0,
		// and "Foo::ba" at 3 gives 0 as well; "a b" at 2 gives 2; a start of -1 gives -1.
		assertEquals(0, TextUtilities.findWordStart("$obj->na", 4, "_$"));
		assertEquals(0, TextUtilities.findWordStart("Foo::ba", 3, "_"));
		assertEquals(2, TextUtilities.findWordStart("a b", 2, ""));
		assertEquals(-1, TextUtilities.findWordStart("ab", -1, ""));
		// With ":" as a word character, "xs:element" ends at the space at 10.
		assertEquals(10, TextUtilities.findWordEnd("xs:element a", 0, "-:"));
		assertEquals("\t ", TextUtilities.getLeadingWhitespace("\t x "));
		area.setText("say foo_bar.");
		// The caret at 8 is between "_" and "b": the current word is all of "foo_bar", and the
		// left part is the text up to the caret.
		area.setCaretPosition(8);
		assertEquals("foo_bar", area.getCurrentWord());
		assertEquals("foo_", area.getLeftWordPart());
	}

	/**
	 * The search bar of a new untitled editor in the running editor (started unless an earlier test
	 * started it), as the editor installs it; the area becomes the editor's.
	 */
	private SearchableBar searchBar(String text) throws Exception {
		startEditor("simpleedit-search");
		area = onEdt(() -> {
			ActionManager.getDefaultInstance().get(NewFileAction.class).actionPerformed(
					new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "new"));
			JSyntaxArea editorArea = ((CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor()).getSyntaxArea();
			editorArea.setText(text);
			return editorArea;
		});
		// An empty onEdt task waits for the events queued by opening the file.
		onEdt(() -> null); // the editor is laid out
		return (SearchableBar) area.getClientProperty("searchablebar");
	}

	@Test
	public void ctrlFShowsTheSearchBarAndEscapeHidesIt() throws Exception {
		SearchableBar bar = searchBar("apple");
		// The area now belongs to a live editor, so keys are sent on the event thread; Escape in
		// the bar's field hides it, gives the area its parent's full height and focus back, and
		// Ctrl+F opens it again.
		SwingUtilities.invokeAndWait(() -> key(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
		assertTrue(onEdt(() -> bar.isShowing() && bar.getHeight() > 0));
		JTextField field = find(bar, JTextField.class).get(0);
		SwingUtilities.invokeAndWait(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(onEdt(() -> area.getHeight() == area.getParent().getHeight()));
		assertTrue(waitFor(() -> area.isFocusOwner()));
		SwingUtilities.invokeAndWait(() -> key(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
		assertTrue(onEdt(() -> bar.isShowing() && bar.getHeight() > 0));
	}

	@Test
	public void searchBarStepsBothWays() throws Exception {
		// "apple" matches at 0, 6 and 12; two Find Next presses end on 12 and Find Previous steps
		// back to 6.
		SearchableBar bar = searchBar("apple apple apple");
		bar.setSearchingText("apple");
		button(bar, "Find Next").doClick();
		button(bar, "Find Next").doClick();
		assertEquals(12, area.getSelectionStart());
		button(bar, "Find Previous").doClick();
		assertEquals(6, area.getSelectionStart());
	}

	@Test
	public void searchBarHighlightsMatches() throws Exception {
		SearchableBar bar = searchBar("foo\nbar\nfoo bar");
		SyntaxAreaSearchable searchable = (SyntaxAreaSearchable) area.getClientProperty("searchable");
		assertEquals(4, searchable.findFirst("BAR"));
		bar.setSearchingText("fo+");
		button(bar, "Highlight").doClick();
		assertTrue(area.getMarker(0) instanceof PositionLineMarker);
		assertNull(area.getMarker(1));
		assertTrue(area.getMarker(2) instanceof PositionLineMarker);
		searchable.removeAllHighlights();
		assertNull(area.getMarker(0));
	}
}
