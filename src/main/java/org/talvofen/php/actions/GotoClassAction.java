/*
 * Opens a borderless popup where the user types a class or interface name from the PHP index and
 * jumps to its declaration. ClassIntelliHints fills a hint list with camel-hump matches sorted by
 * name, and accepting a hint copies its name into the text field. Pressing Enter looks the name
 * up, hides the popup, and requests that the declaring file be opened through the event bus. It
 * then places the caret at the declaration in a deferred task.
 */
package org.talvofen.php.actions;

import com.jidesoft.hints.AbstractListIntelliHints;
import com.jidesoft.popup.JidePopup;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.ast.Statement;
import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.event.EventBus;
import org.talvofen.event.FileOpeningRequestEvent;
import org.talvofen.php.PHPIndex;
import org.talvofen.php.PHPSupport;
import org.talvofen.vfs.VFSFile;

import sidekick.IAsset;

public class GotoClassAction extends SystemAction {

	public GotoClassAction() {
		super("editor.php.goto.class");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The index is final so the anonymous Enter listener below can use the same instance.
		final PHPIndex index = PHPIndex.getInstance();
		List<String> items = new ArrayList<String>();
		Collection<ClassDeclaration> classes = index.getClasses();
		for (ClassDeclaration decl : classes) {
			items.add(decl.getName());
		}
		Collection<InterfaceDeclaration> interfaces = index.getInterfaces();
		for (InterfaceDeclaration decl : interfaces) {
			items.add(decl.getName());
		}

		// With no indexed classes or interfaces there is nothing to offer, so the action beeps and
		// shows no popup.
		if (items.size() == 0) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		final JidePopup popup = new JidePopup();
		popup.setPopupBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, 1),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel panel = new JPanel(new GridLayout(2, 1));
		panel.add(new JLabel(SimpleEdit.getString("editor.php.goto.class.label")));
		final JTextField selection = new JTextField(30);
		// The hints object attaches itself to the field and needs no reference kept.
		new ClassIntelliHints(selection);
		// A JTextField fires its action listeners when Enter is pressed, so this runs on Enter.
		selection.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String className = selection.getText();
				// Classes are looked up first, so when a class and an interface share a name, the
				// class wins.
				IAsset out = index.getClass(className);
				if (out == null) {
					out = index.getInterface(className);
				}
				// An unknown name leaves the popup open with nothing changed, so the user can
				// correct the text.
				if (out != null) {
					PHPDocument doc = PHPSupport.getDocument((Outlineable) out);
					VFSFile file = index.getDocumentFile(doc);
					// The popup is hidden as soon as the name resolves, even if the document has
					// no file and nothing opens.
					popup.hidePopup();
					if (file != null) {
						EventBus.getInstance().fireEvent(new FileOpeningRequestEvent(GotoClassAction.this, file));
						final Statement stmt = (Statement) out;
						// Moving the caret is deferred to a later pass of the event queue and then
						// applied to whichever editor is current at that point.
						SwingUtilities.invokeLater(new Runnable() {

							public void run() {
								AbstractEditor currentEditor = SimpleEdit.getEditorPanel().getCurrentEditor();
								if (currentEditor instanceof CodeEditor) {
									JSyntaxArea area = ((CodeEditor) currentEditor).getSyntaxArea();
									// Caret offset is the start offset of the declaration's first
									// line plus its column: line start 120 and column 4 give 124.
									area.setCaretPosition(area.getLineStartOffset(stmt.getBeginLine()) + stmt.getBeginColumn());
									area.scrollToCaret();
								}
							}
						});
					}
				}

			}
		});
		panel.add(selection);
		popup.getContentPane().add(panel);
		popup.setOwner(SimpleEdit.getMainFrame());
		popup.setAttachable(false);
		popup.setMovable(false);
		popup.setResizable(false);
		// The text field gets focus when the popup shows, so typing can start at once.
		popup.setDefaultFocusComponent(selection);
		popup.showPopup(0);

	}

	/**
	 * Supplies hints for the goto field from every indexed class and interface whose name matches
	 * the typed text in camel-hump fashion. It is also its own comparator, ordering hints by name
	 * without regard to case.
	 */
	private class ClassIntelliHints extends AbstractListIntelliHints implements Comparator<IAsset> {

		public ClassIntelliHints(JTextComponent jTextComponent) {
			super(jTextComponent);
		}

		// jide-oss creates the list when the hints first show, so the renderer is set there
		@Override
		protected JList createList() {
			JList hintList = super.createList();
			hintList.setCellRenderer(new DefaultListCellRenderer() {

				@SuppressWarnings("unchecked")
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					// Hint values are class or interface declarations put in by updateHints, so
					// the cast to IAsset holds.
					IAsset item = (IAsset) value;
					setText(item.getName());
					// Any value that is not a ClassDeclaration gets the interface icon, because
					// updateHints adds only the two kinds.
					if (value instanceof ClassDeclaration) {
						setIcon(getIcon("class"));
					}
					else {
						setIcon(getIcon("interface"));
					}
					return this;
				}

				public Icon getIcon(String id) {
					return SimpleEdit.getIcon("/org/talvofen/structure/icons/" + id + ".gif");
				}
			});
			return hintList;
		}

		@Override
		public boolean updateHints(Object object) {
			// Null input shows no hints.
			if (object == null) {
				return false;
			}
			else {
				String userInput = object.toString();
				PHPIndex index = PHPIndex.getInstance();
				Vector<IAsset> result = new Vector<IAsset>();

				for (ClassDeclaration clazz : index.getClasses()) {
					// "_" is passed as the word separator for camel-hump matching of names.
					if (Utils.isCamelHumpVersion(userInput, clazz.getName(), "_")) {
						result.add(clazz);
					}
				}
				for (InterfaceDeclaration interf : index.getInterfaces()) {
					if (Utils.isCamelHumpVersion(userInput, interf.getName(), "_")) {
						result.add(interf);
					}
				}
				// Sorting ignores case, so "apple" comes before "Banana".
				Collections.sort(result, this);
				setListData(result);
				// Returns true only when at least one class or interface matched.
				return getList().getModel().getSize() > 0;
			}
		}

		@Override
		public void acceptHint(Object object) {
			// Accepting a hint only fills in the name; the user still presses Enter to jump.
			getTextComponent().setText(((IAsset) object).getName());
		}

		public int compare(IAsset o1, IAsset o2) {
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	}

}
