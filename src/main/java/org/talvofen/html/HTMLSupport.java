/*
 * Wires the HTML features into the editor and formats HTML with a shared Tidy instance.
 * initHTMLSupport builds a popup with the insert-document action and binds it to A+INSERT, and
 * binds ShowElementHelper to C+Q. It registers TidyAction as a CodeFormatter, HtmlFileCustomizer
 * as an EntryCustomizer and ShowElementHelper as an AbstractShowInHelperAction. It binds command
 * mode globally to control alt H, and adds the helper frame together with its View menu entry.
 * tidyHTML encodes the text, runs it through getTidy, and collects the output bytes as characters.
 */
package org.talvofen.html;

import com.quarorel.action.ActionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import org.jalvara.syntax.DefaultInputHandler;
import org.jalvara.syntax.InputHandler;
import org.jalvara.syntax.XMLInputHandler;
import org.talvofen.Lookup;
import org.talvofen.ServiceProvider;
import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.action.editor.AbstractShowInHelperAction;
import org.talvofen.action.menu.ViewMenuAction;
import org.talvofen.beautifier.CodeFormatter;
import org.talvofen.editor.EditorPopup;
import org.talvofen.html.actions.HTMLCommandMode;
import org.talvofen.html.actions.HTMLHelperWindowAction;
import org.talvofen.html.actions.InsertDocumentAction;
import org.talvofen.html.actions.ShowElementHelper;
import org.talvofen.html.actions.TidyAction;
import org.talvofen.vfsbrowser.EntryCustomizer;
import org.w3c.tidy.Tidy;

public class HTMLSupport {

	private static Tidy tidy;

	public static void initHTMLSupport() {
		JPopupMenu m = new JPopupMenu();
		EditorPopup popup = new EditorPopup(m);
		ActionManager manager = ActionManager.getDefaultInstance();
		m.add(manager.get(InsertDocumentAction.class));
		InputHandler handler = XMLInputHandler.getInstance();
		// These key strings use the input handler's own notation. The global binding below uses a
		// Swing KeyStroke instead.
		handler.addKeyBinding("A+INSERT", popup);
		handler.addKeyBinding("C+Q", manager.get(ShowElementHelper.class));
		// The cast holds because TidyAction implements ServiceProvider. Its getService offers the
		// formatter only for HTML token markers.
		Lookup.getDefault().register(CodeFormatter.class,
				(ServiceProvider) manager.get(TidyAction.class));

		Lookup.getDefault().register(EntryCustomizer.class, new HtmlFileCustomizer());
		
		DefaultInputHandler.addGlobalKeyBinding(KeyStroke.getKeyStroke(
				"control alt H"), manager.get(HTMLCommandMode.class));

		WindowManager.getManager().addFrame(
				WindowManager.get(HTMLHelperDockable.class));
		// The dockable, this window action and ShowElementHelper all use the same id,
		// "htmlhelper".
		ViewMenuAction.addWindowAction(HTMLHelperWindowAction.class);

		Lookup.getDefault().register(AbstractShowInHelperAction.class,
				(ServiceProvider) manager.get(ShowElementHelper.class));
	}

	/**
	 * The text is encoded with DEFAULT_ENCODING. If that encoding is unsupported, the platform
	 * default is used instead. The buffer starts at the input length.
	 */
	public static String tidyHTML(String value) {
		InputStream is = null;
		try {
			is = new ByteArrayInputStream(value
					.getBytes(SimpleEdit.DEFAULT_ENCODING));
		} catch (UnsupportedEncodingException e) {
			is = new ByteArrayInputStream(value.getBytes());
		}
		StringBuffer result = new StringBuffer(value.length());
		OutputStream out = new StringBufferOutputStream(result);
		getTidy().parse(is, out);
		// For example, an empty input gives empty output, so the empty input is returned
		// unchanged.
		if (result.length() == 0)
			return value; // In case of failure: the original value.
		return result.toString();
	}

	/**
	 * The Tidy instance is created on the first call and reused after that, so these options apply
	 * to every tidyHTML call. The output is XHTML, indented one space per level. Lines wrap only
	 * past 100000 characters.
	 */
	public static Tidy getTidy() {
		if (tidy == null) {
			tidy = new Tidy();
			tidy.setIndentContent(true);
			tidy.setDropEmptyParas(true);
			tidy.setIndentContent(true);
			tidy.setLogicalEmphasis(true);
			tidy.setSmartIndent(true);
			tidy.setSpaces(1);
			tidy.setXHTML(true);
			// Reads the bytes tidyHTML encodes; the output stays ASCII, other characters as entities.
			tidy.setInputEncoding(SimpleEdit.DEFAULT_ENCODING);
			tidy.setWraplen(100000);
		}
		return tidy;
	}

	/**
	 * Maps each written byte to the char of the same value, 0 to 255, with no decoding. This
	 * matches the ASCII output noted in getTidy. Only write(int) is overridden, so bulk writes go
	 * through OutputStream's loop of single bytes.
	 */
	private static class StringBufferOutputStream extends OutputStream {

		private StringBuffer data;

		public StringBufferOutputStream(StringBuffer data) {
			this.data = data;
		}

		public void write(int b) throws IOException {
			data.append((char) b);
		}

	}
}
