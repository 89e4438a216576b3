/*
 * Creates code editors for null requests, which give untitled editors, and for VFSFiles that are
 * not archives; any other input gets null. Each editor gets a syntax area with the context-menu
 * popup inside a BorderLayout panel, a searchable, a search inspector and a searchable bar kept in
 * the "searchablebar" client property. A static Ctrl+F binding, registered when the class loads,
 * toggles that bar through its installer and tracks whether it is open in the
 * "searchablebar.visible" property.
 */
package org.talvofen.editor;

import com.jidesoft.swing.SearchableBar;
import com.quarorel.action.ActionManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.jalvara.syntax.DefaultInputHandler;
import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.ServiceProvider;
import org.talvofen.action.menu.ContextMenu;
import org.talvofen.search.SearchInspector;
import org.talvofen.util.SyntaxAreaSearchable;
import org.talvofen.util.SyntaxAreaSearchableBar;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;

public class CodeEditorProvider implements ServiceProvider {

	/**
	 * Adds the search bar at the bottom of the editor's BorderLayout panel and removes it again on
	 * close, also when the bar closes itself (Escape, close button), clearing the visible flag.
	 */
	private static class SearchableBarInstaller implements SearchableBar.Installer {

		private JSyntaxArea syntaxArea;
		private JComponent component;

		public SearchableBarInstaller(JComponent component, JSyntaxArea syntaxArea) {
			this.component = component;
			this.syntaxArea = syntaxArea;
		}

		public void openSearchBar(SearchableBar searchableBar) {
			component.add(searchableBar, BorderLayout.PAGE_END);
			component.revalidate();
			component.repaint();
		}

		public void closeSearchBar(SearchableBar searchableBar) {
			component.remove(searchableBar);
			syntaxArea.putClientProperty("searchablebar.visible", null);
			// Focus goes back to the text so typing resumes in the editor once the bar is gone.
			syntaxArea.requestFocusInWindow();
			// revalidate lays the panel out again after the removal, and repaint clears the space
			// the bar occupied.
			component.revalidate();
			component.repaint();
		}
	}

	static {
		// Ctrl+F toggles the search bar attached to the focused syntax area
		DefaultInputHandler.addGlobalKeyBinding(KeyStroke.getKeyStroke("control F"),
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						final JSyntaxArea area = DefaultInputHandler.getTextArea(e);
						Object property = area.getClientProperty("searchablebar");
						// Areas not built by this provider have no bar, so the key does nothing
						// for them.
						if (property != null) {
							SearchableBar bar = (SearchableBar) property;
							// The visible flag, not the bar's parent, decides the direction: when
							// it is set the bar closes and the flag is cleared; when it is absent
							// the bar opens, the flag becomes TRUE and focus moves to the search
							// field.
							if (area.getClientProperty("searchablebar.visible") != null) {
								bar.getInstaller().closeSearchBar(bar);
								area.putClientProperty("searchablebar.visible", null);
							} else {
								bar.getInstaller().openSearchBar(bar);
								area.putClientProperty("searchablebar.visible", Boolean.TRUE);
								bar.focusSearchField();
							}
						}
					}
				});
	}

	public Object getService(Object file) {
		if (file == null || (file instanceof VFSFile && !VFSUtils.isArchive((VFSFile) file))) {
			final JSyntaxArea area = new JSyntaxArea();
			area.setRightClickPopup(((ContextMenu) ActionManager.getDefaultInstance().get(ContextMenu.class)).createPopupMenu());

			JPanel panel = new JPanel(new BorderLayout()) {
				// Overridden so that focusing the editor's panel puts keyboard focus in the text
				// area.
				public void requestFocus() {
					area.requestFocus();
				};
			};
			panel.add(area, BorderLayout.CENTER);
			SyntaxAreaSearchable syntaxAreaSearchable = new SyntaxAreaSearchable(area);
			area.putClientProperty("searchable", syntaxAreaSearchable);
			area.addCodeInspector(new SearchInspector(area, null));
			SearchableBar bar = new SyntaxAreaSearchableBar(syntaxAreaSearchable);
			area.putClientProperty("searchablebar", bar);
			bar.setInstaller(new SearchableBarInstaller(panel, area));
			// A VFSFile goes to the loading constructor; null gets an untitled editor with the
			// same panel setup.
			if (file instanceof VFSFile) {
				return new CodeEditor((VFSFile) file, area, panel);
			}
			return new CodeEditor(area, panel);
		} else {
			return null;
		}
	}
}
