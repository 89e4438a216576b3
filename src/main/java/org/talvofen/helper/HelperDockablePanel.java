/*
 * Shows help for one entry at a time in a dockable frame. A combo box lists the entries from a
 * Helpers source, and an HTML pane shows the rendered help. Each selection change, and each select
 * call, renders a Velocity template resource with the chosen helper under the name "helper". The
 * combo model reads the Helpers list on every call and does not keep a copy.
 */
package org.talvofen.helper;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.context.Context;
import org.talvofen.SimpleEdit;

public class HelperDockablePanel extends DockableFrame implements ActionListener {

	private JComboBox tagNames;

	private Helpers helpers;

	private String template;

	private JEditorPane editor;

	private Context context;

	/**
	 * The Helpers list must be non-empty, because the constructor selects index 0.
	 */
	public HelperDockablePanel(String dockId, Helpers helpers, String temp) {
		super(dockId);
		setTitle(SimpleEdit.getString(dockId));
		setTabTitle(SimpleEdit.getString(dockId));
		setInitSide(8);
		setInitIndex(2);
		setPreferredSize(new Dimension(200, 350));
		this.helpers = helpers;
		context = new VelocityContext();
		template = temp;
		tagNames = new JComboBox(new HelpersComboBoxModel());
		SearchableUtils.installSearchable(tagNames);
		// The listener is added only after this call, so this first selection does not trigger a
		// render. The explicit updateHelp at the end renders once the editor exists.
		tagNames.setSelectedIndex(0);
		tagNames.addActionListener(this);
		getContentPane().add(tagNames, BorderLayout.PAGE_START);

		editor = new JEditorPane();
		editor.setEditable(false);
		editor.setBorder(null);
		getContentPane().add(new JScrollPane(editor), BorderLayout.CENTER);
		updateHelp();
	}

	/**
	 * Nothing happens when the helpers source has no entry for tagName.
	 */
	public void select(Object tagName) {
		Object h = helpers.getHelper(tagName);
		if (h != null) {
			tagNames.getModel().setSelectedItem(h);
			updateHelp();
		}
	}

	public void updateHelp() {
		Reader reader = null;
		try {

			StringWriter w = new StringWriter();
			// Resolved relative to this class's package unless it starts with "/". For example,
			// "htmlhelper.html" loads from org/talvofen/helper.
			InputStream is = HelperDockablePanel.class
					.getResourceAsStream(template);
			// When the template resource is missing, the stream is null. The exception that
			// follows is caught below, and the pane keeps its previous text.
			reader = new InputStreamReader(is);
			Object item = tagNames.getSelectedItem();
			// List entries may be plain values such as tag names. These are resolved through
			// helpers.getHelper. If no helper is found, the panel beeps and the pane is left
			// unchanged.
			if (!(item instanceof Helper)) {
				item = helpers.getHelper(item);
				if (item == null) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			// The one context is reused, so each render replaces the previous "helper" value.
			context.put("helper", item);
			Velocity.evaluate(context, w, "Helper", reader);
			editor.setContentType("text/html");
			editor.setText(w.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		updateHelp();
	}

	/**
	 * Combo box model backed by the helper list.
	 */
	private class HelpersComboBoxModel extends AbstractListModel implements
			ComboBoxModel {

		private Object selectedObject;

		public Object getElementAt(int index) {
			return helpers.getHelperList().get(index);
		}

		public int getSize() {
			return helpers.getHelperList().size();
		}

		/**
		 * Set the value of the selected item. The selected item may be null.
		 * <p>
		 * 
		 * @param anObject
		 *            The combo box value or null for no selection.
		 */
		public void setSelectedItem(Object anObject) {
			// A change event goes out only when the value really changes, and null is handled on
			// both sides. For example, setting "a" twice fires once.
			if ((selectedObject != null && !selectedObject.equals(anObject))
					|| selectedObject == null && anObject != null) {
				selectedObject = anObject;
				fireContentsChanged(this, -1, -1);
			}
		}

		// implements javax.swing.ComboBoxModel
		public Object getSelectedItem() {
			return selectedObject;
		}
	}
}
