/*
 * Shows a dialog listing the classes, interfaces, methods and variables of the current PHP
 * document, opened inside the class under the caret when there is one. In ClassDialog, Enter or
 * Right on a class or interface descends into it, Left returns to the parent, and Enter or Right
 * on a member closes the dialog with OK. After OK, actionPerformed moves the caret to the selected
 * method or variable. The list's model is a ListModelWrapper inside a SortableListModel, and
 * navigate swaps its contents and re-sorts.
 */
package org.talvofen.php.actions;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.swing.ListSearchable;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import net.sourceforge.phpdt.internal.compiler.ast.AstNode;
import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.ast.VariableDeclaration;
import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.php.PHPIndex;
import org.talvofen.util.BaseDialog;
import org.talvofen.util.ListModelWrapper;

public class GotoLocalClass extends SystemAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		AbstractEditor ae = SimpleEdit.getEditorPanel().getCurrentEditor();
		if (ae instanceof CodeEditor) {
			JSyntaxArea syntaxArea = ((CodeEditor) ae).getSyntaxArea();
			PHPDocument doc = PHPIndex.getInstance().getDocument((CodeEditor) ae);
			// The dialog starts at the document's top level; navigate below may replace that view.
			ClassDialog cd = new ClassDialog(doc);
			int caretLine = syntaxArea.getCaretLine();
			// The column is the caret offset minus its line's start offset: caret 130 on a line
			// starting at 120 gives column 10.
			ClassDeclaration clazz = doc.classAtOffset(caretLine, syntaxArea.getCaretPosition()
					- syntaxArea.getLineStartOffset(caretLine));
			// When the caret is inside a class, the dialog opens on that class's members instead
			// of the top level.
			if (clazz != null) {
				cd.navigate(clazz);
			}
			cd.setSize(300, 500);
			cd.setLocationRelativeTo(SimpleEdit.getMainFrame());
			cd.setVisible(true);

			if (cd.getDialogResult() == JOptionPane.OK_OPTION) {
				Outlineable o = cd.getSelection();
				// A selected class or interface does not move the caret; only methods and
				// variables do.
				if (o != null && !(o instanceof ClassDeclaration) && !(o instanceof InterfaceDeclaration)) {
					AstNode decl = (AstNode) o;
					// Caret offset is the declaration's line start plus its column, as in the
					// goto-class action.
					syntaxArea.setCaretPosition(syntaxArea.getLineStartOffset(decl.getBeginLine()) + decl.getBeginColumn());
				}

			}
		}
	}

	private class ClassDialog extends BaseDialog {

		/**
		 * list and model are created once by getList; doc is the node being shown, and the "up"
		 * action reads it.
		 */
		private JList list;
		private ListModelWrapper model;
		private OutlineableWithChildren doc;

		/**
		 * navigate already needs the list here, so getList creates it lazily; whichever of this
		 * and createContentPanel runs first creates the single list both use.
		 */
		public ClassDialog(OutlineableWithChildren doc) throws HeadlessException {
			super(SimpleEdit.getMainFrame());
			navigate(doc);
		}

		@Override
		public JComponent createBannerPanel() {
			// Returning null gives the dialog no banner.
			return null;
		}

		@Override
		public JComponent createContentPanel() {
			list = getList();
			// Typing in the list searches by camel hump on Outlineable names; other elements fall
			// back to the default comparison.
			ListSearchable listSearchable = new ListSearchable(list) {

				@Override
				protected boolean compare(Object listElement, String searchingText) {
					if (listElement instanceof Outlineable) {
						return Utils.isCamelHumpVersion(searchingText,
								((Outlineable) listElement).getName(), "_");
					}
					return super.compare(listElement, searchingText);
				}
			};
			listSearchable.setCaseSensitive(true);

			// Enter and Right are both bound to this action, which either descends into a class or
			// interface or finishes with the selected member.
			list.getActionMap().put("open-or-finish", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					Outlineable selection = getSelection();
					if (selection instanceof ClassDeclaration || selection instanceof InterfaceDeclaration) {
						@SuppressWarnings("unchecked")
						OutlineableWithChildren owc = (OutlineableWithChildren) selection;
						navigate(owc);
					}
					else {
						// The OK result is set before hiding, so the caller sees OK once
						// setVisible returns.
						setDialogResult(JOptionPane.OK_OPTION);
						setVisible(false);
						dispose();
					}
				}
			});
			list.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "open-or-finish");
			list.getInputMap().put(KeyStroke.getKeyStroke("RIGHT"), "open-or-finish");
			// Left is bound here; it moves up only from a class or interface that has a parent,
			// and beeps at the document's top level.
			list.getActionMap().put("up", new AbstractAction() {

				public void actionPerformed(ActionEvent e) {
					if ((doc instanceof ClassDeclaration || doc instanceof InterfaceDeclaration) && doc.getParent() != null) {
						navigate(doc.getParent());
					}
					else {
						Toolkit.getDefaultToolkit().beep();
					}
				}
			});
			list.getInputMap().put(KeyStroke.getKeyStroke("LEFT"), "up");
			list.setCellRenderer(new DefaultListCellRenderer() {
				@SuppressWarnings("unchecked")
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if (value instanceof ClassDeclaration) {
						setIcon(getIcon("class"));
						// A class's name is taken from its class header, while the other kinds use
						// getName.
						setText(((ClassDeclaration) value).getClassHeader().getName());
					}
					else if (value instanceof InterfaceDeclaration) {
						setIcon(getIcon("interface"));
						setText(((InterfaceDeclaration) value).getName());
					}
					else if (value instanceof MethodDeclaration) {
						MethodDeclaration decl = (MethodDeclaration) value;
						setIcon(getIcon("methodPublic"));
						setText(decl.getName());
					}
					else if (value instanceof VariableDeclaration) {
						setIcon(getIcon("variablePublic"));
						setText(((VariableDeclaration) value).getName());
					}
					return this;
				}

				public Icon getIcon(String id) {
					return SimpleEdit.getIcon("/org/talvofen/structure/icons/" + id + ".gif");
				}
			});
			return new JScrollPane(list);
		}

		/**
		 * Builds the list once and returns the same instance on later calls. Its sorting model
		 * orders items by item type, with type 8 ranked the same as type 1. Items of equal type
		 * are ordered by lowercased name, so "alpha" precedes "Beta". When the types differ, the
		 * result is the type difference: types 2 and 5 give -3. If either name is null, equal
		 * types compare as 0.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		JList getList() {
			if (list == null) {
				model = new ListModelWrapper(Collections.EMPTY_LIST);
				SortableListModel dataModel = new SortableListModel(model);
				dataModel.setComparator(new Comparator() {

					public int compare(Object object, Object object1) {
						int type1 = ((Outlineable) ((Outlineable) object)).getItemType();
						int type2 = ((Outlineable) ((Outlineable) object1)).getItemType();
						type1 = type1 == 8 ? 1 : type1;
						type2 = type2 == 8 ? 1 : type2;
						if (type1 == type2 && (((Outlineable) object)).getName() != null
								&& (((Outlineable) object1)).getName() != null) {
							return (((Outlineable) object)).getName().toLowerCase()
									.compareTo((((Outlineable) object1)).getName().toLowerCase());
						}
						else {
							return type1 - type2;
						}
					}
				});
				list = new JList(dataModel);
			}
			return list;
		}

		public void navigate(OutlineableWithChildren owc) {
			// doc is replaced before the list is filled, so a later "up" goes to this node's
			// parent.
			doc = owc;
			setTitle(owc.getName());
			getList();
			List<Outlineable> list = new ArrayList<Outlineable>();
			for (int i = 0; i < owc.size(); i++) {
				Outlineable o = owc.get(i);
				// Only these four kinds of child are listed; every other child is left out.
				if (o instanceof ClassDeclaration || o instanceof InterfaceDeclaration || o instanceof MethodDeclaration
						|| o instanceof VariableDeclaration) {
					list.add(o);
				}
			}
			model.setList(list);
			SortableListModel sortableModel = (SortableListModel) getList().getModel();
			sortableModel.sort(1);
			// The first entry is selected so Enter works without clicking.
			getList().setSelectedIndex(0);
		}

		public Outlineable getSelection() {
			// Returns null when nothing is selected.
			return (Outlineable) list.getSelectedValue();
		}
	}
}
