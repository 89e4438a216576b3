/*
 * Wires PHP support into the editor and supplies helpers shared by the PHP features.
 * initPHPSupport registers key bindings, the helper window and lookup services, starts the PHP
 * index, and subscribes a handler. That handler adds or removes a PHPCodeInspector as the selected
 * editor or its token marker changes. The static helpers do several jobs: they parse editor text
 * into PHPFile or PHPClass objects and derive variable names from function names. They also adapt
 * outline nodes to lists, and gather a class's methods across interfaces and superclasses through
 * an index, keeping the first method of each name.
 */
package org.talvofen.php;

import com.quarorel.action.ActionManager;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.FieldDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodHeader;
import net.sourceforge.phpdt.internal.compiler.ast.Modifier;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

import org.jalvara.syntax.InputHandler;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.PHPInputHandler;
import org.jalvara.syntax.tokenmarker.PHPTokenMarker;
import org.talvofen.Lookup;
import org.talvofen.ServiceProvider;
import org.talvofen.WindowManager;
import org.talvofen.action.editor.AbstractShowInHelperAction;
import org.talvofen.action.menu.ViewMenuAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.editor.EditorPopup;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.EditorEvent;
import org.talvofen.event.EventBus;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.event.TokenMarkerChangedEvent;
import org.talvofen.php.actions.GeneratePopupMenuAction;
import org.talvofen.php.actions.GotoLocalClass;
import org.talvofen.php.actions.IntroduceConstantFieldAction;
import org.talvofen.php.actions.IntroduceVariableAction;
import org.talvofen.php.actions.PHPHelperWindowAction;
import org.talvofen.php.actions.PHPRefactorMenuAction;
import org.talvofen.php.actions.ShowFunctionHelper;
import org.talvofen.php.parser.PHPClass;
import org.talvofen.php.parser.PHPFile;
import org.talvofen.php.parser.Parser;
import org.talvofen.structure.StructureAnalyser;

/******************************************************************************************
 * Class that links different parts of the code into one system.
 *****************************************************************************************/
public class PHPSupport
{

	/**
	 * Private because every member is static.
	 */
	private PHPSupport()
	{
	}


	/**
	 * Bindings go to action instances taken from the default ActionManager. The two EditorPopup
	 * bindings open menus built by the refactor and generate menu actions.
	 */
	public static void initPHPSupport()
	{
		InputHandler inputHandler = PHPInputHandler.getInstance();
		ActionManager actionManager = ActionManager.getDefaultInstance();
		EditorPopup popup = new EditorPopup(((PHPRefactorMenuAction)
			actionManager.get(PHPRefactorMenuAction.class)).createPopupMenu());

		inputHandler.addKeyBinding("C+Q", actionManager.get(ShowFunctionHelper.class));
		inputHandler.addKeyBinding("CA+V", actionManager.get(IntroduceVariableAction.class));
		inputHandler.addKeyBinding("CA+C", actionManager.get(IntroduceConstantFieldAction.class));
		inputHandler.addKeyBinding("A+ENTER", popup);

		inputHandler.addKeyBinding("C+F12", actionManager.get(GotoLocalClass.class));

		popup = new EditorPopup(((GeneratePopupMenuAction)
			actionManager.get(GeneratePopupMenuAction.class)).createPopupMenu());
		inputHandler.addKeyBinding("A+INSERT", popup);

		WindowManager.getManager().addFrame(WindowManager.get(PHPHelperDockable.class));
		ViewMenuAction.addWindowAction(PHPHelperWindowAction.class);

		// Registered by interface in Lookup so other code can find the function helper and the
		// structure analyser. The analyser's own getService then decides per editor whether it
		// applies.
		Lookup.getDefault().register(AbstractShowInHelperAction.class,
			(ServiceProvider) actionManager.get(ShowFunctionHelper.class));
		Lookup.getDefault().register(StructureAnalyser.class, new PHPStructureAnalyser());

		// The returned index is discarded; the call is made only for its effect at startup.
		PHPIndex.getInstance();

		// One handler covers both events, so switching editors and changing a file's mode both
		// update the inspector.
		EventBus.getInstance().add(new EditorChangedHandler(), SelectedEditorChangedEvent.class,
			TokenMarkerChangedEvent.class);
	}

	/***********************************************************************************************
	 * Handler to add/remove features for different file types.
	 * 
	 **********************************************************************************************/
	private static class EditorChangedHandler implements ApplicationListener
	{

		public EditorChangedHandler()
		{
		}


		public void handleEvent(ApplicationEvent event)
		{
			// Non-code editors are ignored.
			if (event instanceof SelectedEditorChangedEvent ||
				event instanceof TokenMarkerChangedEvent) {
				AbstractEditor editor = ((EditorEvent) event).getEditor();
				if (editor instanceof CodeEditor) {
					CodeEditor codeEditor = (CodeEditor) editor;
					JSyntaxArea syntaxArea = codeEditor.getSyntaxArea();

					// An inspector is added only when the marker is PHP and none is attached yet,
					// so repeated events never stack duplicates. Any non-PHP marker removes it.
					if (syntaxArea.getTokenMarker() instanceof PHPTokenMarker &&
						syntaxArea.getCodeInspector(PHPCodeInspector.class) == null) {
						syntaxArea.addCodeInspector(new PHPCodeInspector(codeEditor));
					} else if (!(syntaxArea.getTokenMarker() instanceof PHPTokenMarker)) {
						syntaxArea.removeCodeInspector(syntaxArea
							.getCodeInspector(PHPCodeInspector.class));
					}
				}
			}
		}
	}

	/**
	 * Parse the code and return an PHPFile instance.
	 */
	public static PHPFile getFile(CodeEditor editor)
	{
		// Reparses the whole text on each call; nothing is cached here.
		JSyntaxArea syntaxArea = editor.getSyntaxArea();
		return Parser.parseCode(syntaxArea);
	}


	public static PHPClass getCurrentClass(CodeEditor editor)
	{
		JSyntaxArea syntaxArea = editor.getSyntaxArea();
		// Finds the class enclosing the caret from the raw text, then fully parses it and attaches
		// it to the live document. Returns null when the caret is outside any class.
		PHPClass phpClass = Parser.getCurrentClass(syntaxArea.getText(),
			syntaxArea.getCaretPosition());
		if (phpClass != null) {
			Parser.fullparseClass(phpClass);
			phpClass.installDocument(syntaxArea.getDocument());
		}
		return phpClass;
	}


	/**
	 * Example: "getUserName" gives "userName", "create_item" gives "item", and "fetchData" gives
	 * "" because no prefix matches. "get" alone also gives "", since at least one character must
	 * follow the prefix.
	 */
	public static String getVariableNameFromFunction(String funcName)
	{
		StringBuilder buffer = new StringBuilder();

		fillBuffer(funcName, buffer, "get", "create", "new");
		return buffer.toString();
	}


	public static void fillBuffer(String funcName, StringBuilder buffer, String... functionStarts)
	{
		// Prefixes are tried in the order given, and the first one that appends anything stops the
		// loop.
		for (String start : functionStarts) {
			if (append(funcName, start, buffer)) {
				break;
			}
		}
	}


	public static boolean append(String funcName, String start, StringBuilder builder)
	{
		int startLength = start.length();
		// A prefix only matches with at least one character after it. Underscores right after the
		// prefix are skipped by retrying with the prefix extended. Example: "get__x" retries as
		// "get_", then "get__", and appends "x". A lone trailing underscore, as in "get_", fails
		// the length-plus-2 test and is appended itself, giving "_".
		if (funcName.startsWith(start) && funcName.length() >= startLength + 1) {
			if (funcName.charAt(startLength) == '_' && funcName.length() >= startLength + 2) {
				return append(funcName, start + '_', builder);
			} else {
				// Only the first remaining character is lower-cased; the rest is copied unchanged.
				builder.append(Character.toLowerCase(funcName.charAt(startLength)));
				if (funcName.length() > startLength + 1) {
					builder.append(funcName.substring(startLength + 1));
				}
				return true;
			}
		} else {
			return false;
		}
	}


	public static List<Outlineable> asList(OutlineableWithChildren doc)
	{
		// Returns a live view, not a copy, so it reflects the node's current children. Being an
		// AbstractList without add or set, it is read-only.
		return new PHPList(doc);
	}

	/**********************************************************************************************
	 * Simple adapter for a Outlineable to a list.
	 * 
	 *********************************************************************************************/
	private static class PHPList extends AbstractList<Outlineable>
	{
		private OutlineableWithChildren doc;


		/**
		 * Instanciate a new List containing the children of the given parent.
		 * 
		 * @param doc the parent
		 */
		public PHPList(OutlineableWithChildren doc)
		{
			this.doc = doc;
		}


		/*
		 * (non-Javadoc)
		 * @see java.util.AbstractList#get(int)
		 */
		public Outlineable get(int index)
		{
			return doc.get(index);
		}


		/*
		 * (non-Javadoc)
		 * @see java.util.AbstractCollection#size()
		 */
		public int size()
		{
			return doc.size();
		}
	}

	/**
	 * Gets all methods for this class including super classes.
	 * 
	 * @param clazz the ClassDeclaration
	 * @return the list of the methods.
	 */
	public static List<MethodHeader> getMethods(ClassDeclaration clazz)
	{
		// Uses the shared PHPIndex as the lookup source.
		return getMethods(clazz, PHPIndex.getInstance());
	}


	/**
	 * Gets all methods for this class including super classes.
	 * 
	 * @param clazz the ClassDeclaration
	 * @param index the index to search in
	 * @return the list of the METHODS
	 */
	public static List<MethodHeader> getMethods(ClassDeclaration clazz, PHPInformationStorage index)
	{
		// Order matters: own methods first, then interfaces, then the superclass chain. UniqueList
		// drops later same-named headers, so a class's own method hides an inherited one. Example:
		// A defines foo, and its superclass B defines foo and bar, giving [A.foo, B.bar]. addAll
		// reaches the filter because AbstractList routes add through add(int, E).
		List<MethodHeader> methods = new UniqueList();
		methods.addAll(clazz.getClassHeader().getMethodsHeaders());
		addMethods(clazz.getClassHeader().getInterfaceNames(), methods, index);

		String superClass = clazz.getClassHeader().getSuperClassName();
		// A null or empty superclass name means there is no parent to walk.
		if (superClass != null && superClass.length() > 0) {
			addMethods(superClass, methods, index);
		}
		return methods;
	}


	private static void addMethods(String superClass, List<MethodHeader> methods,
		PHPInformationStorage index)
	{
		// A name missing from the index, or one already visited, ends the chain without error.
		Set<String> seen = new HashSet<String>();
		ClassDeclaration clazz = index.getClass(superClass);
		// Each ancestor's interfaces are added before moving up. seen.add returns false for a name
		// already walked. So if A extends B and B extends A, the walk visits B, then A, then stops
		// at B.
		while (clazz != null && seen.add(superClass)) {
			methods.addAll(clazz.getClassHeader().getMethodsHeaders());
			addMethods(clazz.getClassHeader().getInterfaceNames(), methods, index);

			superClass = clazz.getClassHeader().getSuperClassName();
			clazz = (superClass != null && superClass.length() > 0) ? index.getClass(superClass) : null;
		}
	}


	private static void addMethods(List<String> interfaces, List<MethodHeader> methods,
		PHPInformationStorage index)
	{
		// A null list is allowed, and interface names missing from the index are skipped.
		// Super-interfaces are followed recursively.
		if (interfaces == null) {
			return;
		}

		for (String face : interfaces) {
			InterfaceDeclaration iface = index.getInterface(face);
			if (iface != null) {
				methods.addAll(getMethods(iface));
				addMethods(iface.getSuperInterfaces(), methods, index);
			}
		}
	}


	private static List<MethodHeader> getMethods(InterfaceDeclaration iface)
	{
		List<MethodHeader> headers = new ArrayList<MethodHeader>();
		// Only MethodDeclaration children become headers; other outline children are skipped.
		for (int i = 0; i < iface.size(); i++) {
			Outlineable outline = iface.get(i);
			if (outline instanceof MethodDeclaration) {
				headers.add(((MethodDeclaration) outline).getMethodHeader());
			}
		}
		return headers;
	}

	/***********************************************************************************************
	 * A List that does not allow methods of same name.
	 * 
	 **********************************************************************************************/
	private static class UniqueList extends AbstractList<MethodHeader>
	{
		private List<MethodHeader> internal = new ArrayList<MethodHeader>();


		public UniqueList()
		{
		}


		public int size()
		{
			return internal.size();
		}


		public MethodHeader get(int index)
		{
			return internal.get(index);
		}


		public void add(int index, MethodHeader element)
		{
			if (!containsHeader(element)) {
				internal.add(index, element);
			}
		}


		private boolean containsHeader(MethodHeader element)
		{
			for (Object h : internal) {
				MethodHeader header = (MethodHeader) h;
				if (header.getName().equals(element.getName())) {
					return true;
				}
			}
			return false;
		}


		public MethodHeader set(int index, MethodHeader element)
		{
			// A same-named element is rejected and null is returned without replacing anything.
			return (!containsHeader(element)) ? internal.set(index, element) : null;
		}


		public MethodHeader remove(int index)
		{
			return internal.remove(index);
		}
	}


	public static boolean isStatic(MethodHeader header)
	{
		// True when any modifier has kind 2. Expects getModifiers to return a collection.
		Collection<Modifier> modifiers = header.getModifiers();
		for (Modifier mod : modifiers) {
			if (mod.getKind() == 2) {
				return true;
			}
		}
		return false;
	}


	public static boolean isStatic(FieldDeclaration field)
	{
		Collection<Modifier> modifiers = field.getModifiers();
		// A null modifier collection counts as not static.
		if (modifiers == null) {
			return false;
		}
		for (Modifier mod : modifiers) {
			if (mod.getKind() == 2) {
				return true;
			}
		}
		return false;
	}


	public static boolean isPublic(FieldDeclaration field)
	{
		Collection<Modifier> modifiers = field.getModifiers();
		if (modifiers == null) {
			return false;
		}
		// The first modifier of kind 4, 8 or 16 decides: 4 gives true, 8 or 16 gives false.
		// Example: kinds [2, 4] give true. No modifiers, or none of these kinds, gives false.
		for (Modifier mod : modifiers) {
			if (mod.getKind() == 4) {
				return true;
			} else if (mod.getKind() == 8 ||
				mod.getKind() == 16) {
				return false;
			}
		}
		return false;
	}


	public static PHPDocument getDocument(Outlineable parent)
	{
		// Starts from the parent of the node passed in, so that node itself is never returned even
		// if it is a PHPDocument. Reaching a null parent returns null.
		while (!((parent = parent.getParent()) instanceof PHPDocument)) {
			if (parent == null) {
				break;
			}
		}
		return (PHPDocument) parent;
	}
}
