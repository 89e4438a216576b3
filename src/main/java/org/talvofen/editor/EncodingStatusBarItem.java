/*
 * A status-bar button that shows the default encoding and opens a charset menu when pressed.
 * Picking a charset updates the shared default, stores it in the core registry and relabels the
 * button.
 */
package org.talvofen.editor;

import com.jidesoft.status.ButtonStatusBarItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;

public class EncodingStatusBarItem extends ButtonStatusBarItem implements
		ActionListener {
	private JPopupMenu	popup;

	public EncodingStatusBarItem() {
		super(SimpleEdit.DEFAULT_ENCODING);

		setText(SimpleEdit.DEFAULT_ENCODING);

		popup = new JPopupMenu();
		Map map = Charset.availableCharsets();
		Set keys = map.keySet();
		// Common charsets are added to the top level only when the running JVM supports them. They
		// also appear again in the full list below.
		add("UTF-8", map);
		add("UTF-16", map);
		add("ISO-8859-1", map);
		add("ISO-8859-2", map);
		add("ISO-8859-3", map);
		add("ISO-8859-4", map);
		add("ISO-8859-5", map);
		add("ISO-8859-6", map);
		add("ISO-8859-7", map);
		add("ISO-8859-8", map);
		add("ISO-8859-9", map);
		add("ISO-8859-13", map);
		add("ISO-8859-15", map);
		JMenu submenu = new JMenu(SimpleEdit.getString("editor.encoding.more"));
		popup.addSeparator();
		popup.add(submenu);
		// all available charsets, nested into "more" submenus of 12 entries each
		int i = 0;
		for (Object charset : keys) {
			// Each submenu holds 12 charsets, then a separator and a nested "more" menu. With 30
			// charsets, the levels hold 12, 12 and 6.
			if (i == 12) {
				JMenu temp = new JMenu(SimpleEdit
						.getString("editor.encoding.more"));
				submenu.addSeparator();
				submenu.add(temp);
				submenu = temp;
				i = 0;
			}
			submenu.add(new CharsetAction((String) charset));
			i++;
		}
		addActionListener(this);
	}

	private void add(String encoding, Map supported) {
		if (supported.containsKey(encoding)) {
			popup.add(new CharsetAction(encoding));
		}
	}

	public void actionPerformed(ActionEvent e) {
		popup.show(this, 0, 0);
	}

	private class CharsetAction extends AbstractAction {
		private String	charset;

		public CharsetAction(String charset) {
			super(charset);
			this.charset = charset;
		}

		public void actionPerformed(ActionEvent e) {
			// Sets the shared default and the persisted "default-encoding" value together, so the
			// current session and the registry agree.
			SimpleEdit.DEFAULT_ENCODING = charset;
			Registry.getInstance("core").put("default-encoding", charset);
			setText(charset);
		}
	}
}
