/*
 * Builds the structure-browser tree for a PHP editor. The root is a parsed PHPFile with five fixed
 * children: the include, variable, function, interface and class arrays. Classes and interfaces
 * open further into their members and functions. getStructureModel and updateModel reparse the
 * current editor's text and hand the result to one shared PHPStructureModel, which swaps its root
 * and reopens the groups and named classes or interfaces that were expanded in the structure
 * browser's tree. PHPCellRenderer gives each node kind a styled label and an icon, and
 * selectStructure moves the caret to a chosen block's start offset.
 */
package org.talvofen.php;

import com.jidesoft.swing.StyledLabelBuilder;
import com.jidesoft.tree.AbstractTreeModel;
import com.jidesoft.tree.StyledTreeCellRenderer;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.tokenmarker.PHPTokenMarker;
import org.talvofen.ServiceProvider;
import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.php.parser.Block;
import org.talvofen.php.parser.IncludeStatement;
import org.talvofen.php.parser.PHPClass;
import org.talvofen.php.parser.PHPFile;
import org.talvofen.php.parser.PHPFunction;
import org.talvofen.php.parser.PHPInterface;
import org.talvofen.php.parser.PHPVariable;
import org.talvofen.structure.StructureAnalyser;
import org.talvofen.structure.StructureBrowser;
import org.talvofen.vfs.VFSFile;

/******************************************************************************************
 * Analyses the structure of a php file.
 *****************************************************************************************/
public class PHPStructureAnalyser implements StructureAnalyser, ServiceProvider
{
	/**
	 * Created on the first getStructureModel call and reused afterwards. updateModel calls setFile
	 * on it directly, so it expects getStructureModel to have run first.
	 */
	private PHPStructureModel treeModel;
	private PHPCellRenderer cellRenderer;


	/**
	 * Group arrays and the root are not Blocks and are ignored. For a Block, the caret jumps to
	 * its start offset and focus returns to the text area. The current editor is cast to
	 * CodeEditor, so a code editor must be showing.
	 */
	public void selectStructure(Object o)
	{
		if (!(o instanceof Block)) {
			return;
		}

		CodeEditor editor = (CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor();
		JSyntaxArea textArea = editor.getSyntaxArea();
		Block block = (Block) o;
		textArea.setCaretPosition(block.getStartOffset());
		textArea.requestFocus();
	}


	/**
	 * The editor text is parsed afresh on every call. Reusing the one model lets setFile carry the
	 * old tree's expansion over to the new parse instead of showing a collapsed tree.
	 */
	public TreeModel getStructureModel(AbstractEditor editor)
	{
		PHPFile file = PHPSupport.getFile((CodeEditor) editor);
		if (treeModel != null) {
			treeModel.setFile(file);
		} else {
			treeModel = new PHPStructureModel(file);
		}
		return treeModel;
	}


	/**
	 * A single renderer is created on first request and shared by every later caller.
	 */
	public TreeCellRenderer getCellRenderer()
	{
		if (cellRenderer == null) {
			cellRenderer = new PHPCellRenderer();
		}
		return cellRenderer;
	}


	/**
	 * Reparses and swaps the model's root the same way getStructureModel does for an existing
	 * model, preserving expansion.
	 */
	public void updateModel(AbstractEditor editor)
	{
		PHPFile file = PHPSupport.getFile((CodeEditor) editor);
		treeModel.setFile(file);
	}


	/*
	 * (non-Javadoc)
	 * @see org.talvofen.ServiceProvider#getService(java.lang.Object)
	 */
	public Object getService(Object context)
	{
		// Returns this analyser only when the current editor is a CodeEditor whose token marker is
		// a PHPTokenMarker. For any other editor, or none, it returns null.
		AbstractEditor editor = SimpleEdit.getEditorPanel().getCurrentEditor();
		if (editor != null && editor instanceof CodeEditor &&
			((CodeEditor) editor).getSyntaxArea().getTokenMarker() instanceof PHPTokenMarker) {
			return this;
		} else {
			return null;
		}
	}

	/**
	 * Builds every label fresh after the superclass call has prepared the row. Group arrays get
	 * fixed titles, and members get their name plus an icon chosen from static-ness and access
	 * modifier. Array types are tested before element types, and PHPClass before PHPInterface, so
	 * the first matching branch decides.
	 */
	private class PHPCellRenderer extends StyledTreeCellRenderer
	{

		/*
		 * (non-Javadoc)
		 * @see com.jidesoft.tree.StyledTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object object, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// The superclass call runs first so its default row setup is in place before the
			// builder's text and styles are applied to this same component.
			super.getTreeCellRendererComponent(tree, object, selected, expanded, leaf, row, hasFocus);
			StyledLabelBuilder builder = new StyledLabelBuilder();
			if (object instanceof PHPFunction[]) {
				builder.add("Functions");
				setIcon("methods");
			} else if (object instanceof IncludeStatement[]) {
				// The Includes and Interfaces groups set no icon here, so they keep the one the
				// superclass call assigned.
				builder.add("Includes");
			} else if (object instanceof PHPClass[]) {
				builder.add("Classes");
				setIcon("inner");
			} else if (object instanceof PHPInterface[]) {
				builder.add("Interfaces");
			} else if (object instanceof PHPVariable[]) {
				builder.add("Variables");
				setIcon("variables");
			} else if (object instanceof PHPFunction) {
				PHPFunction func = (PHPFunction) object;
				// Abstract functions are shown in italics.
				if (func.isAbstract()) {
					builder.add(func.getFunctionName(), Font.ITALIC);
				} else {
					builder.add(func.getFunctionName());
				}
				// Static is tested before the constructor name, so a static __construct gets a
				// static-method icon. Any modifier other than private or protected, including
				// none, falls to the public icon.
				if (func.isStatic()) {
					if ("private".equals(func.getAccessModifier())) {
						setIcon("methodStPrivate");
					} else if ("protected".equals(func.getAccessModifier())) {
						setIcon("methodStProtected");
					} else {
						setIcon("methodStPublic");
					}
				} else {
					// __construct gets the constructor icon whatever its access modifier.
					if ("__construct".equals(func.getFunctionName())) {
						setIcon("constructorPublic");
					} else if ("private".equals(func.getAccessModifier())) {
						setIcon("methodPrivate");
					} else if ("protected".equals(func.getAccessModifier())) {
						setIcon("methodProtected");
					} else {
						setIcon("methodPublic");
					}
				}
			} else if (object instanceof PHPVariable) {
				PHPVariable var = (PHPVariable) object;
				builder.add(var.getName());
				// Same fallback as functions: anything not private or protected, including a
				// missing modifier, is drawn as public.
				if ("private".equals(var.getAccessModifier())) {
					setIcon("variablePrivate");
				} else if ("protected".equals(var.getAccessModifier())) {
					setIcon("variableProtected");
				} else {
					setIcon("variablePublic");
				}
			} else if (object instanceof IncludeStatement) {
				IncludeStatement stmt = (IncludeStatement) object;
				// Includes are labelled by their toString text and all share one icon.
				builder.add(stmt.toString());
				setIcon("inherited");
			} else if (object instanceof PHPClass) {
				PHPClass phpClass = (PHPClass) object;
				if (phpClass.isAbstract()) {
					builder.add(phpClass.getClassName(), Font.ITALIC);
				} else {
					builder.add(phpClass.getClassName());
				}
				setIcon("class");
			} else if (object instanceof PHPInterface) {
				PHPInterface phpInterface = (PHPInterface) object;
				builder.add(phpInterface.getClassName());
				setIcon("interface");
			} else if (object instanceof PHPFile) {
				// The root is labelled with the current editor's file name, not with data from the
				// PHPFile. With no editor or no file, the label stays empty.
				AbstractEditor editor = SimpleEdit.getEditorPanel().getCurrentEditor();
				if (editor != null) {
					VFSFile file = editor.getFile();
					if (file != null) {
						builder.add(file.getName());
					}
				}
			}

			// Applies the collected text and styles to this label. The same component is returned
			// for every row.
			builder.configure(this);
			return this;
		}


		/**
		 * Resolves an id against the structure icon folder, so "class" loads
		 * "/org/talvofen/structure/icons/class.gif".
		 */
		public void setIcon(String id)
		{
			setIcon(getIcon(id));
		}


		public Icon getIcon(String id)
		{
			return SimpleEdit.getIcon("/org/talvofen/structure/icons/" + id + ".gif");
		}
	}

	/**
	 * Children are derived on demand from the current file's arrays; no nodes are cached. The
	 * arrays themselves serve as group nodes, which is why every query dispatches on array type.
	 * The root's child order (includes, variables, functions, interfaces, classes) must match
	 * across getChild, getChildCount and getIndexOfChild.
	 */
	private class PHPStructureModel extends AbstractTreeModel
	{
		private PHPFile file;


		public PHPStructureModel(PHPFile file)
		{
			this.file = file;
		}


		public void update()
		{
			// Fires a structure change from the root, so the whole tree is rebuilt. JTree drops
			// expanded state below a changed node, which is why setFile records expansion before
			// calling this.
			fireTreeStructureChanged(this, new TreePath(file));
		}


		/**
		 * Expansion is read while the old file is still root and mapped onto paths in the new
		 * file. Classes and interfaces are matched by name, because a new parse yields new
		 * objects. Example: if Classes and class Foo were open, the list gets [newFile, classes]
		 * and [newFile, classes, Foo]. A renamed or removed class is not reopened.
		 */
		public void setFile(PHPFile newFile)
		{
			// Expanded state lives in the structure browser's JTree, not in this model, so the
			// tree is fetched from the window manager.
			JTree tree = ((StructureBrowser) WindowManager.get(StructureBrowser.class)).getStructureTree();
			ArrayList<TreePath> expansion = new ArrayList<TreePath>();

			// Old paths are built from the old file's objects, since those are what the tree
			// currently shows.
			TreePath path = createPath(file, file.getIncludes());
			if (tree.isExpanded(path)) {
				expansion.add(createPath(newFile, newFile.getIncludes()));
			}

			path = createPath(file, file.getVariables());
			if (tree.isExpanded(path)) {
				expansion.add(createPath(newFile, newFile.getVariables()));
			}

			path = createPath(file, file.getFunctions());
			if (tree.isExpanded(path)) {
				expansion.add(createPath(newFile, newFile.getFunctions()));
			}

			path = createPath(file, file.getInterfaces());
			if (tree.isExpanded(path)) {
				expansion.add(createPath(newFile, newFile.getInterfaces()));
				PHPInterface []oldInterfaces = file.getInterfaces();
				PHPInterface []curInterfaces = newFile.getInterfaces();
				for (PHPInterface oldInterface : oldInterfaces) {
					// Individual interfaces are only checked inside an expanded group, since a row
					// is only visible while its group is open.
					if (tree.isExpanded(createPath(file, file.getInterfaces(), oldInterface))) {
						for (PHPInterface curInterface : curInterfaces) {
							// The first name match wins. With duplicate names in the new file,
							// only the first is reopened.
							if (curInterface.getClassName().equals(oldInterface.getClassName())) {
								expansion.add(createPath(newFile, newFile.getInterfaces(), curInterface));
								break;
							}
						}
					}
				}
			}

			path = createPath(file, file.getClasses());
			if (tree.isExpanded(path)) {
				expansion.add(createPath(newFile, newFile.getClasses()));
				PHPClass []oldClasses = file.getClasses();
				PHPClass []curClasses = newFile.getClasses();
				for (PHPClass oldClass : oldClasses) {
					if (tree.isExpanded(createPath(file, file.getClasses(), oldClass))) {
						for (PHPClass curClass : curClasses) {
							if (curClass.getClassName().equals(oldClass.getClassName())) {
								expansion.add(createPath(newFile, newFile.getClasses(), curClass));
								break;
							}
						}
					}
				}
			}

			// The root is swapped before update, so the event and the later expandPath calls
			// resolve against the new file.
			this.file = newFile;
			update();

			// Expansion is applied only after the structure change, which would otherwise wipe it.
			for (TreePath treePath : expansion) {
				tree.expandPath(treePath);
			}
		}

		private TreePath createPath(Object... elements) {
			return new TreePath(elements);
		}


		public Object getRoot()
		{
			return this.file;
		}


		public Object getChild(Object parent, int index)
		{
			if (parent instanceof PHPFunction[]) {
				return ((PHPFunction[]) parent)[index];
			} else if (parent instanceof IncludeStatement[]) {
				return ((IncludeStatement[]) parent)[index];
			} else if (parent instanceof PHPClass[]) {
				return ((PHPClass[]) parent)[index];
			} else if (parent instanceof PHPInterface[]) {
				return ((PHPInterface[]) parent)[index];
			} else if (parent instanceof PHPVariable[]) {
				return ((PHPVariable[]) parent)[index];
			} else if (parent instanceof PHPClass) {
				PHPClass phpClass = (PHPClass) parent;
				PHPVariable []members = phpClass.getMembers();
				if (index < members.length) {
					return members[index];
				}
				index -= members.length;
				return phpClass.getFunctions()[index];
			} else if (parent instanceof PHPInterface) {
				PHPInterface phpInterface = (PHPInterface) parent;
				return phpInterface.getFunctions()[index];
			} else if (parent instanceof PHPFile) {
				PHPFile phpFile = (PHPFile) parent;
				// Fixed slots 0–4. Each group is returned even when its array is empty.
				switch (index) {
					case 0:
						return phpFile.getIncludes();
					case 1:
						return phpFile.getVariables();
					case 2:
						return phpFile.getFunctions();
					case 3:
						return phpFile.getInterfaces();
					case 4:
						return phpFile.getClasses();
				}
			}
			// Leaves, unknown parents and root indexes outside 0–4 all give null.
			return null;
		}


		public int getChildCount(Object parent)
		{
			if (parent instanceof PHPFunction[]) {
				return ((PHPFunction[]) parent).length;
			} else if (parent instanceof IncludeStatement[]) {
				return ((IncludeStatement[]) parent).length;
			} else if (parent instanceof PHPClass[]) {
				return ((PHPClass[]) parent).length;
			} else if (parent instanceof PHPInterface[]) {
				return ((PHPInterface[]) parent).length;
			} else if (parent instanceof PHPVariable[]) {
				return ((PHPVariable[]) parent).length;
			} else if (parent instanceof PHPClass) {
				PHPClass phpClass = (PHPClass) parent;
				// Matches getChild's layout: members, then functions.
				return phpClass.getMembers().length + phpClass.getFunctions().length;
			} else if (parent instanceof PHPInterface) {
				PHPInterface phpInterface = (PHPInterface) parent;
				return phpInterface.getFunctions().length;
			} else if (parent instanceof PHPFile) {
				// Always 5 groups for the root, whether empty or not.
				return 5;
			}
			return 0;
		}


		public boolean isLeaf(Object node)
		{
			// Only variables, includes and functions are leaves. Group arrays, classes and
			// interfaces count as non-leaves even with no children.
			return node instanceof PHPVariable || node instanceof IncludeStatement || node instanceof PHPFunction;
		}


		private int arrayIndexOf(Object []array, Object child)
		{
			// Linear scan using equals. Returns -1 when the child is absent, as TreeModel expects
			// for an unknown child.
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(child)) {
					return i;
				}
			}
			return -1;
		}


		public int getIndexOfChild(Object parent, Object child)
		{
			if (parent instanceof PHPFunction[] || parent instanceof IncludeStatement[] ||
				parent instanceof PHPClass[] || parent instanceof PHPInterface[] || parent instanceof
				PHPVariable[]) {
				return arrayIndexOf((Object[]) parent, child);
			} else if (parent instanceof PHPClass) {
				// The inverse of getChild, using identity. A function's index is offset by the
				// member count, so with 2 members funcs[0] is reported at 2.
				PHPClass phpClass = (PHPClass) parent;
				if (child instanceof PHPVariable) {
					PHPVariable []members = phpClass.getMembers();
					for (int i = 0; i < members.length; i++) {
						if (members[i] == child) {
							return i;
						}
					}
				}
				if (child instanceof PHPFunction) {
					int members = phpClass.getMembers().length;
					PHPFunction []funcs = phpClass.getFunctions();
					for (int i = 0; i < funcs.length; i++) {
						if (funcs[i] == child) {
							return i + members;
						}
					}
				}
			}

			if (parent instanceof PHPInterface) {
				PHPInterface phpInterface = (PHPInterface) parent;
				if (child instanceof PHPFunction) {
					PHPFunction []funcs = phpInterface.getFunctions();
					for (int i = 0; i < funcs.length; i++) {
						if (funcs[i] == child) {
							return i;
						}
					}
				}
			}

			// Slot order must mirror getChild's switch.
			if (parent instanceof PHPFile) {
				if (child instanceof IncludeStatement[]) {
					return 0;
				} else if (child instanceof PHPVariable[]) {
					return 1;
				} else if (child instanceof PHPFunction[]) {
					return 2;
				} else if (child instanceof PHPInterface[] && !(child instanceof PHPClass[])) {
					return 3;
				} else if (child instanceof PHPClass[]) {
					return 4;
				}
			}

			return -1;
		}
	}
}
