/*
 * Adds PHP code completion to the C-style input handler. Ctrl+Space reads the word before the
 * caret, refills the one shared popup list with candidates and shows the popup filtered by that
 * word. The shape of the word picks the source of candidates. A leading '$' gives variables in
 * scope, a preceding "->" gives the methods of the variable's class, and "::" gives static
 * members. Anything else gives keywords plus the indexed functions, classes and interfaces. Both
 * keyword lists load lazily from properties resources and are cached in static fields. Selecting a
 * popup entry forwards it to the PHP helper dockable.
 */
package org.jalvara.syntax;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sourceforge.phpdt.internal.compiler.ast.ClassConstant;
import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.FieldDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodHeader;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.ast.Type;
import net.sourceforge.phpdt.internal.compiler.ast.declarations.VariableUsage;
import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;

import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.php.PHPHelperDockable;
import org.talvofen.php.PHPIndex;
import org.talvofen.php.PHPInformationStorage;
import org.talvofen.php.PHPSupport;
import org.talvofen.util.AutoCompletionItem;
import org.talvofen.util.AutoCompletionSupport;
import org.talvofen.util.AutoCompletitionPopup;
import org.talvofen.util.DefaultAutoCompletionItem;
import org.talvofen.util.MultiList;

public class PHPInputHandler extends CStyleInputHandler
{

	/**
	 * Function names from funclist.properties; null until getKeywords first runs, then reused by
	 * every handler.
	 */
	public static List keywords;

	/**
	 * Keywords from keywords.properties; null until getSpecialKeywords first runs.
	 */
	public static List specialKeywords;

	/**
	 * Built once over functionPopupList, so each completion refills that list rather than creating
	 * a new popup.
	 */
	private AutoCompletitionPopup functionPopup;

	private MultiList functionPopupList = new MultiList();

	private static InputHandler INSTANCE;

	/**
	 * Creates the handler on the first call and returns the same instance on every later call.
	 */
	public static InputHandler getInstance()
	{
		if(INSTANCE == null)
		{
			INSTANCE = new PHPInputHandler();
		}
		return INSTANCE;
	}

	/**
	 * Creates a new input handler with no key bindings defined.
	 */
	public PHPInputHandler()
	{
		super();
		// Special keywords go first so they lead the list; the initial contents are the fallback
		// branch's keywords without any index entries.
		functionPopupList.addList(getSpecialKeywords());
		functionPopupList.addList(getKeywords());
		functionPopup = new AutoCompletitionPopup(functionPopupList);
		functionPopup.getList().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// Runs on every selection change and passes the selected entry to the PHP
					// helper dockable.
					WindowManager.get(PHPHelperDockable.class).select(functionPopup.getList().getSelectedValue());
				}
			});
	}

	public MultiList getFunctionPopupList()
	{
		return functionPopupList;
	}

	/**
	 * Adds the default key bindings to this input handler.
	 */
	public void addDefaultKeyBindings()
	{
		super.addDefaultKeyBindings();
		// Ctrl+Space: each of the four branches below clears and refills functionPopupList before
		// the shared show-or-beep step at the end.
		addKeyBinding("C+SPACE", new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					JSyntaxArea textarea = getTextArea(evt);
					int line = textarea.getCaretLine();
					String lineText = textarea.getLineText(line);
					// Caret column within the line, e.g. caret offset 105 on a line starting at
					// 100 gives 5.
					int pos = textarea.getCaretPosition() - textarea.getLineStartOffset(line);
					// '_' and '$' count as word characters, so "$foo" is one word; -1 means no
					// word was found and ends with a beep.
					int wordStart = TextUtilities.findWordStart(lineText, pos, "_$");
					if(wordStart == -1)
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
					String word = lineText.substring(wordStart, pos);
					if(word.length() > 0 && word.charAt(0) == '$')
					{
						AbstractEditor currentEditor = SimpleEdit.getEditorPanel().getCurrentEditor();
						if(currentEditor instanceof CodeEditor)
						{
							PHPDocument doc = PHPIndex.getInstance().getDocument((CodeEditor) currentEditor);
							// Only variables visible at this line and column are offered, and
							// mapVariables puts the '$' back in front of each name.
							List<VariableUsage> variables = doc.getScope().getVariables(line, pos);
							functionPopupList.clear();
							functionPopupList.addList(mapVariables(variables));
						}
					}
					else if(wordStart > 0 && lineText.regionMatches(wordStart - 2, "->", 0, 2))
					{
						// Reached when the two characters before the word are "->"; when wordStart
						// is 1 the region offset is -1, so regionMatches returns false and no
						// exception occurs.
						AbstractEditor currentEditor = SimpleEdit.getEditorPanel().getCurrentEditor();
						if(currentEditor instanceof CodeEditor)
						{
							PHPDocument doc = PHPIndex.getInstance().getDocument((CodeEditor) currentEditor);
							functionPopupList.clear();
							int varStart = TextUtilities.findWordStart(lineText, wordStart - 2, "_$");
							if(varStart == -1)
							{
								Toolkit.getDefaultToolkit().beep();
								return;
							}
							// Skips the first character, the '$', and stops before "->". For
							// "$obj->ge", wordStart is 6 and varStart is 0, which gives "obj".
							String variable = lineText.substring(varStart + 1, wordStart - 2);
							VariableUsage var = doc.getScope().getVariable(variable, line, pos);
							Type type = var != null ? var.getType() : null;
							// Beeps unless the variable is known and has a type with a class name.
							if(var == null || type == null || type.getClassName() == null)
							{
								Toolkit.getDefaultToolkit().beep();
								return;
							}
							PHPInformationStorage index = PHPIndex.getInstance();
							// For a buffer with no file, a local storage is created and the
							// current document is added to it, so getClass also sees this buffer's
							// classes.
							if(currentEditor.getFile() == null)
							{
								index = index.createLocal();
								index.add(doc);
							}
							ClassDeclaration clazz = index.getClass(type.getClassName());
							if(clazz == null)
							{
								Toolkit.getDefaultToolkit().beep();
								return;
							}
							functionPopupList.addList(mapMethodHeaders(PHPSupport.getMethods(clazz, index)));
						}
					}
					else if(wordStart > 0 && lineText.regionMatches(wordStart - 2, "::", 0, 2))
					{
						AbstractEditor currentEditor = SimpleEdit.getEditorPanel().getCurrentEditor();
						if(currentEditor instanceof CodeEditor)
						{
							PHPDocument doc = PHPIndex.getInstance().getDocument((CodeEditor) currentEditor);
							functionPopupList.clear();
							// Only '_' is an extra word character here because class names carry
							// no '$'. For "Foo::b" this gives className "Foo".
							int varStart = TextUtilities.findWordStart(lineText, wordStart - 2, "_");
							if(varStart == -1)
							{
								Toolkit.getDefaultToolkit().beep();
								return;
							}
							String className = lineText.substring(varStart, wordStart - 2);
							ClassDeclaration clazz = PHPIndex.getInstance().getClass(className);
							if(clazz == null)
							{
								// If the index has no such class and the buffer is unsaved, the
								// document's top-level declarations are searched for a class with
								// the exact name.
								if(currentEditor.getFile() == null)
								{
									for(int i = 0; i < doc.size(); i++)
									{
										Outlineable outlineable = doc.get(i);
										if(outlineable instanceof ClassDeclaration)
										{
											ClassDeclaration tmp = (ClassDeclaration) outlineable;
											if(tmp.getName().equals(className))
											{
												clazz = tmp;
												break;
											}
										}
									}
								}
								if(clazz == null)
								{
									Toolkit.getDefaultToolkit().beep();
									return;
								}
							}
							List<AutoCompletionItem> items = new ArrayList<AutoCompletionItem>();
							// Only static methods are offered. All constants are offered. Fields
							// are offered only if they are both static and public.
							for(Object o : clazz.getClassHeader().getMethodsHeaders())
							{
								MethodHeader header = (MethodHeader) o;
								if(PHPSupport.isStatic(header))
									items.add(new DefaultAutoCompletionItem(header.toString(), header.getName()));
							}
							for(Object o : clazz.getClassHeader().getConstants())
							{
								ClassConstant field = (ClassConstant) o;
								items.add(new DefaultAutoCompletionItem(field.getName(), field.getName()));
							}
							for(Object o : clazz.getClassHeader().getFields())
							{
								FieldDeclaration field = (FieldDeclaration) o;
								if(PHPSupport.isStatic(field) && PHPSupport.isPublic(field))
									items.add(new DefaultAutoCompletionItem(field.getName(), field.getName()));
							}
							functionPopupList.addList(items);
						}
					}
					else
					{
						// Plain word: the list is rebuilt from keywords, indexed functions, any
						// unsaved-buffer declarations, indexed classes and indexed interfaces, in
						// that order.
						functionPopupList.clear();
						functionPopupList.addList(getSpecialKeywords());
						functionPopupList.addList(getKeywords());
						PHPIndex index = PHPIndex.getInstance();
						functionPopupList.addList(map(index.getMethods()));
						ArrayList<ClassDeclaration> list = new ArrayList<ClassDeclaration>(index.getClasses());
						CodeEditor editor = (CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor();
						// An unsaved buffer's own classes, interfaces and functions are added as
						// one extra list, and only when at least one exists.
						if(editor.getFile() == null)
						{
							PHPDocument doc = PHPIndex.getInstance().getDocument(editor);
							List<AutoCompletionItem> internal = new ArrayList<AutoCompletionItem>();
							for(int i = 0; i < doc.size(); i++)
							{
								Outlineable o = doc.get(i);
								if(o instanceof ClassDeclaration || o instanceof InterfaceDeclaration)
								{
									internal.add(new DefaultAutoCompletionItem(o.getName(), o.getName()));
								}
								else if(o instanceof MethodDeclaration)
								{
									internal.add(new DefaultAutoCompletionItem(((MethodDeclaration) o).getMethodHeader().toString(), o.getName()));
								}
							}
							if(internal.size() > 0)
								functionPopupList.addList(internal);
						}
						functionPopupList.addList(mapClasses(list));
						functionPopupList.addList(mapInterfaces(index.getInterfaces()));
					}
					// An empty result beeps instead of showing the popup. Otherwise the popup
					// opens at the caret's x, 20 pixels below the top of the caret line.
					if(functionPopupList.size() > 0)
					{
						functionPopup.setFilteredText(word);
						functionPopup.show(textarea, textarea.offsetToX(line, textarea.getCaretPosition()), textarea.lineToY(line) + 20);
					}
					else
					{
						Toolkit.getDefaultToolkit().beep();
					}
				}
			});
	}

	private List<AutoCompletionItem> mapInterfaces(Collection<InterfaceDeclaration> interfaces)
	{
		List<AutoCompletionItem> result = new ArrayList<AutoCompletionItem>();
		for(InterfaceDeclaration decl : interfaces)
		{
			result.add(new DefaultAutoCompletionItem(decl.getName(), decl.getName()));
		}
		return result;
	}

	/**
	 * Each entry shows and inserts the name with a leading '$'.
	 */
	private static List<AutoCompletionItem> mapVariables(List<VariableUsage> variables)
	{
		List<AutoCompletionItem> result = new ArrayList<AutoCompletionItem>();
		for(VariableUsage var : variables)
		{
			result.add(new DefaultAutoCompletionItem('$' + var.getName(), '$' + var.getName()));
		}
		return result;
	}

	private static List<AutoCompletionItem> mapClasses(Collection<ClassDeclaration> classes)
	{
		List<AutoCompletionItem> result = new ArrayList<AutoCompletionItem>();
		for(ClassDeclaration decl : classes)
		{
			result.add(new DefaultAutoCompletionItem(decl.getName(), decl.getName()));
		}
		return result;
	}

	/**
	 * Each entry shows the full header text but inserts only the method name.
	 */
	private static List<AutoCompletionItem> mapMethodHeaders(Collection<MethodHeader> methods)
	{
		List<AutoCompletionItem> result = new ArrayList<AutoCompletionItem>();
		for(MethodHeader decl : methods)
		{
			result.add(new DefaultAutoCompletionItem(decl.toString(), decl.getName()));
		}
		return result;
	}

	/**
	 * Same as mapMethodHeaders, but reads the header from each declaration.
	 */
	private static List<AutoCompletionItem> map(Collection<MethodDeclaration> methods)
	{
		List<AutoCompletionItem> result = new ArrayList<AutoCompletionItem>();
		for(MethodDeclaration decl : methods)
		{
			result.add(new DefaultAutoCompletionItem(decl.getMethodHeader().toString(), decl.getName()));
		}
		return result;
	}

	/**
	 * Loads funclist.properties on the first call; later calls return the cached list.
	 */
	public static List getKeywords()
	{
		if(keywords != null)
			return keywords;
		keywords = AutoCompletionSupport.getSpecialKeywords("/org/talvofen/php/funclist.properties");
		return keywords;
	}

	/**
	 * Loads keywords.properties on the first call; later calls return the cached list.
	 */
	private static List getSpecialKeywords()
	{
		if(specialKeywords != null)
			return specialKeywords;
		specialKeywords = AutoCompletionSupport.getSpecialKeywords("/org/talvofen/php/keywords.properties");
		return specialKeywords;
	}
}
