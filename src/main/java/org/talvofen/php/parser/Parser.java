package org.talvofen.php.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.jalvara.syntax.JSyntaxArea;

/**
 * 
 * Parser to get parse results from <code>java.lang.String</code>s or <code>javax.swing.text.Document</code>s.
 * It recognizes the following:
 * <ul><li>Classes</li><li>Interfaces</li><li>Functions</li><li>Variables</li><li>Includes</li></ul>
 * 
 *
 */
public class Parser {
	/**
	 * The patterns use no ^ or $, so MULTILINE changes nothing. Without DOTALL, '.' stops at line
	 * breaks, so the text between a name and its '{' or ')' must sit on one line; white space,
	 * line breaks included, may come before a '{'.
	 */
	public static Pattern classDeclarationPattern = Pattern.compile("(abstract)?\\s*class ([a-zA-Z_][a-zA-Z0-9_]*)\\s*(.*?)\\s*\\{", Pattern.MULTILINE);
	public static Pattern interfaceDeclarationPattern = Pattern.compile("interface ([a-zA-Z_][a-zA-Z0-9_]*)\\s*(.*?)\\s*\\{", Pattern.MULTILINE);
	public static Pattern extendsDeclarationPattern = Pattern.compile("extends ([a-zA-Z_][a-zA-Z0-9_]*)", Pattern.MULTILINE);
	public static Pattern implementsDeclarationPattern = Pattern.compile("implements (.*)", Pattern.MULTILINE);
	public static Pattern interfaceExtendsDeclarationPattern = Pattern.compile("extends (.*)", Pattern.MULTILINE);
	public static Pattern functionDeclarationPattern = Pattern.compile("(private|public|protected)?\\s*(abstract|static)?\\s*function\\s+([a-zA-Z_][a-zA-Z0-9_]*)\\s*\\((.*?)\\)", Pattern.MULTILINE);
	/**
	 * Only members declared without a value match, because ';' must follow the name directly, as
	 * in "private $x;".
	 */
	public static Pattern classMemberDeclarationPattern = Pattern.compile("(private|public|protected|var)\\s*(\\$[\\w_][\\w\\d_]*);", Pattern.MULTILINE);
	public static Pattern variableDeclarationPattern = Pattern.compile("(\\$[\\w_][\\w\\d_]*)\\s*=\\s*new\\s*([\\w_][\\w\\d_]*)(.*?);", Pattern.MULTILINE);
	/**
	 * The \4 backreference makes the closing quote match the opening one. Group 1 holds the
	 * keyword, such as "include_once", and group 5 the path. Only the form with '(' directly after
	 * the keyword is found.
	 */
	public static Pattern includeDeclarationPattern = Pattern.compile("(import|(include|require)(_once)?)\\((\"|')(.*?)\\4\\);", Pattern.MULTILINE);
	
	/**
	 * Parse <code>JSyntaxArea.getText()</code> and return a <code>PHPFile</code>
	 * @param textArea The <code>JSyntaxArea</code> to parse
	 * @return The parsed file
	 */
	public static PHPFile parseCode(JSyntaxArea textArea) {
		PHPFile file = parseCode(textArea.getText());
		file.installDocument(textArea.getDocument());
		return file;
	}
	
	/**
	 * Parse <code>Document.getText()</code> and return a <code>PHPFile</code>
	 * @param doc The <code>Document</code> to parse
	 * @return The parsed file
	 */
	public static PHPFile parseCode(Document doc) throws BadLocationException {
		PHPFile file = parseCode(doc.getText(0, doc.getLength()));
		file.installDocument(doc);
		return file;
	}
	
	/**
	 * Parse a String and return a <code>PHPFile</code>
	 * @param code The String to parse
	 * @return The parsed file
	 */
	public static PHPFile parseCode(String code) {
		PHPFile file = new PHPFile();
		file.setContent(code);
		// Classes and interfaces must be set before getFunctions(file) runs, because that method
		// skips matches that lie inside them.
		file.setClasses(getFullClasses(code));
		file.setInterfaces(getInterfaces(code));
		file.setFunctions(getFunctions(file));
		file.setVariables(getVariables(code));
		file.setIncludes(getIncludes(code));
		return file;
	}
	
	/**
	 * Find all functions in a file that are declared outside of class and interface blocks.
	 * The found functions are marked as static.
	 * @param phpFile
	 * @return The functions
	 */
	public static PHPFunction[] getFunctions(PHPFile phpFile) {
		ArrayList functions = new ArrayList();
		String code = phpFile.getContent();
		Matcher matcher = functionDeclarationPattern.matcher(code);
		while(matcher.find()) {
			int startOffset = matcher.start();
			
			// A function inside a class or interface is left to that block's own parse, so only
			// top-level functions are kept here.
			if(phpFile.getClassAt(startOffset) != null)
				continue;
			
			if(phpFile.getInterfaceAt(startOffset) != null)
				continue;
			
			int endOffset = Parser.bodyEnd(code, matcher.end());
			PHPFunction func = Parser.createFunctionDefinition(matcher);
			func.setEndOffset(endOffset);
			func.setContent(code.substring(startOffset, endOffset));
			// Top-level functions are marked static.
			func.setStatic(true);
			functions.add(func);
		}
		
		PHPFunction[] funcs = new PHPFunction[functions.size()];
		functions.toArray(funcs);
		return funcs;
	}
	
	/**
	 * Find all includes, i.e. import, include and require statements in a code block
	 * @param code
	 * @return The include statements
	 */
	public static IncludeStatement[] getIncludes(String code) {
		ArrayList includes = new ArrayList();
		Matcher matcher = includeDeclarationPattern.matcher(code);
		while(matcher.find()) {
			includes.add(new IncludeStatement(matcher.group(0), matcher.end(), matcher.start(), matcher.group(5), matcher.group(1)));
		}
		
		IncludeStatement[] incls = new IncludeStatement[includes.size()];
		includes.toArray(incls);
		return incls;
	}
	
	/**
	 * Find all variables in the code that are assigned a newly created object
	 * @param code
	 * @return The variables
	 */
	public static PHPVariable[] getVariables(String code) {
		ArrayList variables = new ArrayList();
		Matcher matcher = variableDeclarationPattern.matcher(code);
		while(matcher.find()) {
			// Every such variable is recorded as "public", with the class name after "new" as its
			// type.
			PHPVariable var = new PHPVariable(matcher.group(1), matcher.group(2), "public");
			var.setStartOffset(matcher.start());
			var.setEndOffset(matcher.end());
			variables.add(var);
		}
		
		PHPVariable[] vars = new PHPVariable[variables.size()];
		variables.toArray(vars);
		return vars;
	}
	
	/**
	 * Get the classes declared in a code block and fully parse them
	 * @param code
	 * @return The declared classes
	 */
	public static PHPClass[] getFullClasses(String code) {
		PHPClass[] phpClasses = getClasses(code);
		for(int i = 0 ; i < phpClasses.length; i++) {
			fullparseClass(phpClasses[i]);
		}
		return phpClasses;
	}
	
	public static void fullparseClass(PHPClass phpClass) {
		phpClass.setFunctions(getFunctions(phpClass));
		phpClass.setMembers(getClassMembers(phpClass));
	}
	
	/**
	 * Get the declared Interfaces in a code block
	 * @param code
	 * @return The declared interfaces
	 */
	public static PHPInterface[] getInterfaces(String code) {
		ArrayList classes = new ArrayList();
		PHPInterface[] phpClasses;
		
		Matcher matcher = interfaceDeclarationPattern.matcher(code);
		while(matcher.find()) {
			int startOffset = matcher.start();
			// The last matched character is '{', so the forward search returns the offset of the
			// closing '}'. The content ends just before that brace.
			int endOffset = Parser.bodyEnd(code, matcher.end() - 1);
			PHPInterface phpClass = Parser.createInterfaceDefinition(matcher);
			phpClass.setEndOffset(endOffset);
			phpClass.setContent(code.substring(startOffset, endOffset));
			phpClass.setFunctions(Parser.getFunctions(phpClass));
			classes.add(phpClass);
		}
		
		phpClasses = new PHPInterface[classes.size()];
		classes.toArray(phpClasses);
		return phpClasses;
	}
	
	/**
	 * Get the declared classes in a code block
	 * @param code
	 * @return The declared classes
	 */
	public static PHPClass[] getClasses(String code) {
		ArrayList classes = new ArrayList();
		PHPClass[] phpClasses;
		
		Matcher matcher = classDeclarationPattern.matcher(code);
		while(matcher.find()) {
			int startOffset = matcher.start();
			// An unclosed '{' makes the class run to the end of the code.
			int endOffset = Parser.bodyEnd(code, matcher.end() - 1);
			PHPClass phpClass = Parser.createClassDefinition(matcher);
			phpClass.setEndOffset(endOffset);
			phpClass.setContent(code.substring(phpClass.getStartOffset(), endOffset));
			
			classes.add(phpClass);
		}
		
		phpClasses = new PHPClass[classes.size()];
		classes.toArray(phpClasses);
		return phpClasses;
	}
	
	/**
	 * Gets the declared functions in a block. DON'T USE WITH PHPFILE
	 * @param block
	 * @return The declared functions
	 */
	public static PHPFunction[] getFunctions(Block block) {
		PHPFunction[] funcs = getFunctions(block.getContent());
		
		for(PHPFunction func : funcs) {
			// Offsets from getFunctions(String) count from the start of the block content, so the
			// block's start offset is added to make them file offsets.
			func.setStartOffset(func.getStartOffset() + block.getStartOffset());
			func.setEndOffset(func.getEndOffset() + block.getStartOffset());
		}
		
		return funcs;
	}
	
	/**
	 * Get the declared functions in a code block
	 * @param code
	 * @return The declared functions
	 */
	public static PHPFunction[] getFunctions(String code) {
		ArrayList funcs = new ArrayList();
		
		Matcher matcher = functionDeclarationPattern.matcher(code);
		while(matcher.find()) {
			int startOffset = matcher.start();
			int endOffset = Parser.bodyEnd(code, matcher.end());
			PHPFunction func = Parser.createFunctionDefinition(matcher);
			func.setEndOffset(endOffset);
			func.setContent(code.substring(startOffset, endOffset));
			funcs.add(func);
		}
		
		PHPFunction[] functions = new PHPFunction[funcs.size()];
		funcs.toArray(functions);
		return functions;
	}
	
	/**
	 * Get the members of a class definition Block
	 * @param block
	 * @return The members of a class
	 */
	public static PHPVariable[] getClassMembers(Block block) {
		PHPVariable[] members = getClassMembers(block.getContent());
		for(PHPVariable member : members) {
			member.setStartOffset(member.getStartOffset() + block.getStartOffset());
			member.setEndOffset(member.getEndOffset() + block.getStartOffset());
		}
		return members;
	}
	
	/**
	 * Get the members of a class
	 * @param code
	 * @return The members of a class
	 */
	public static PHPVariable[] getClassMembers(String code) {
		ArrayList variables = new ArrayList();
		Matcher matcher = Parser.classMemberDeclarationPattern.matcher(code);
		while(matcher.find()) {
			// The access keyword, including "var", becomes the access modifier, and the type is
			// left empty.
			PHPVariable var = new PHPVariable(matcher.group(2), "", matcher.group(1));
			var.setStartOffset(matcher.start());
			var.setEndOffset(matcher.end());
			variables.add(var);
		}
		
		PHPVariable[] members = new PHPVariable[variables.size()];
		variables.toArray(members);
		return members;
	}
	
	/**
	 * Create a PHPFunction from a function declaration match
	 * @param matcher
	 * @return The function
	 */
	public static PHPFunction createFunctionDefinition(Matcher matcher) {
		PHPFunction func = new PHPFunction();
		func.setStartOffset(matcher.start());
		func.setAccessModifier(matcher.group(1));
		
		// With "abstract" or "static" present, the start stays at the match start, so those
		// keywords fall inside the function block.
		boolean adjustStartOffset = true;
		if("abstract".equals(matcher.group(2))) {
			func.setAbstract(true);
			adjustStartOffset = false;
		}
		
		if("static".equals(matcher.group(2))) {
			func.setStatic(true);
			adjustStartOffset = false;
		}
		
		// we don't include access modifiers in the block
		if(adjustStartOffset)
			func.setStartOffset(matcher.start() + matcher.group(0).indexOf("function"));
		
		func.setFunctionName(matcher.group(3));
		// An empty parameter list gives no parameters, because "".split would return a single
		// empty string.
		String[] parameters = matcher.group(4).trim().length() == 0 ? new String[0] : matcher.group(4).split(",\\s*");
		PHPVariable[] variables = new PHPVariable[parameters.length];
		for(int i = 0 ; i < parameters.length ; i++) {
			String parameter = parameters[i].trim();
			int whitespaceIndex = parameter.indexOf(" ");
			if(whitespaceIndex == -1) {
				variables[i] = new PHPVariable(parameter, "", "public");
			} else {
				// Text before the first space is the type and the rest is the name. For example,
				// "HelloThing $thing" gives type "HelloThing" and name "$thing".
				variables[i] = new PHPVariable(parameter.substring(whitespaceIndex+1), parameter.substring(0, whitespaceIndex), "public");
			}
		}
		func.setParameters(variables);
		
		return func;
	}
	
	/**
	 * Get the function definition at a particular offset
	 * @param code
	 * @param offset
	 * @return The function
	 */
	public static PHPFunction getCurrentFunction(String code, int offset) {
		Matcher matcher = Parser.functionDeclarationPattern.matcher(code);
		while(matcher.find()) {
			int startOffset = matcher.start();
			int endOffset = Parser.bodyEnd(code, matcher.end());
			if(startOffset <= offset && endOffset >= offset) {
				PHPFunction func = Parser.createFunctionDefinition(matcher);
				func.setEndOffset(endOffset);
				func.setContent(code.substring(startOffset, endOffset));
				return func;
			}
		}
		return null;
	}
	
	/**
	 * Create a PHPClass from a class declaration match
	 * @param matcher
	 * @return The class
	 */
	public static PHPClass createClassDefinition(Matcher matcher) {
		PHPClass phpClass = new PHPClass();
		int startOffset = matcher.start();
		phpClass.setStartOffset(startOffset);
		phpClass.setClassName(matcher.group(2));
		phpClass.setAbstract("abstract".equals(matcher.group(1)));
		
		// without "abstract" in front, the block starts at the "class" keyword, skipping leading whitespace
		if(!phpClass.isAbstract())
			phpClass.setStartOffset(startOffset + matcher.group(0).indexOf("class"));
		
		// Group 3 is the text between the class name and '{'. Only the first name after "extends"
		// is kept.
		Matcher extendsMatcher = extendsDeclarationPattern.matcher(matcher.group(3));
		if(extendsMatcher.find()) {
			phpClass.setParentClassName(extendsMatcher.group(1));
		}
		
		Matcher implementsMatcher = implementsDeclarationPattern.matcher(matcher.group(3));
		if(implementsMatcher.find()) {
			// Everything after "implements" up to '{' is split on commas and the whitespace around
			// them.
			phpClass.setImplementedClassNames(implementsMatcher.group(1).split("\\s*,\\s*"));
		}
		
		return phpClass;
	}
	
	/**
	 * Create a PHPInterface from an interface declaration match
	 * @param matcher
	 * @return The interface
	 */
	public static PHPInterface createInterfaceDefinition(Matcher matcher) {
		PHPInterface phpClass = new PHPInterface();
		int startOffset = matcher.start();
		phpClass.setStartOffset(startOffset);
		phpClass.setClassName(matcher.group(1));
		
		Matcher extendsMatcher = interfaceExtendsDeclarationPattern.matcher(matcher.group(2));
		if(extendsMatcher.find()) {
			// An interface may extend several names, so the whole unsplit list becomes the parent
			// name and is also split into the implemented names.
			phpClass.setParentClassName(extendsMatcher.group(1));
			phpClass.setImplementedClassNames(extendsMatcher.group(1).split("\\s*,\\s*"));
		}
		
		return phpClass;
	}
	
	/**
	 * Get the class declaration at a particular offset
	 * @param code
	 * @param offset
	 * @return The class
	 */
	public static PHPClass getCurrentClass(String code, int offset) {
		Matcher matcher = Parser.classDeclarationPattern.matcher(code);
		while(matcher.find()) {
			int startOffset = matcher.start();
			int endOffset = Parser.findMatchingBracket(code, startOffset + matcher.group(0).length() - 1);
			// Returns the first declaration, in text order, whose span from its start to its
			// matching bracket contains offset. An unmatched bracket gives -1, so that declaration
			// is skipped rather than throwing.
			if(startOffset <= offset && endOffset >= offset) {
				PHPClass phpClass = Parser.createClassDefinition(matcher);
				// The header length excludes the '{'. For example, "class A {" has length 9 and is
				// stored as 8.
				phpClass.setDeclarationLength(matcher.group(0).length() - 1);
				phpClass.setEndOffset(endOffset);
				phpClass.setContent(code.substring(phpClass.getStartOffset(), endOffset));
				return phpClass;
			}
		}
		return null;
		
	}
	
	/**
	 * Get the interface declaration at a particular offset
	 * @param code
	 * @param offset
	 * @return The interface
	 */
	public static PHPInterface getCurrentInterface(String code, int offset) {
		Matcher matcher = Parser.interfaceDeclarationPattern.matcher(code);
		while(matcher.find()) {
			int startOffset = matcher.start();
			int endOffset = Parser.findMatchingBracket(code, startOffset + matcher.group(0).length() - 1);
			if(startOffset <= offset && endOffset >= offset) {
				PHPInterface phpClass = Parser.createInterfaceDefinition(matcher);
				phpClass.setEndOffset(endOffset);
				phpClass.setContent(code.substring(startOffset, endOffset));
				phpClass.setFunctions(Parser.getFunctions(phpClass));
				return phpClass;
			}
		}
		return null;
		
	}
	
	public static void main(String[] args) {
		String code = "class HelloWorld extends Test implements HelloUniverse, HelloThing {"+
		"\t\tprivate $test;"+
		"\t\tpublic abstract function __construct(HelloThing $thing) {"+
		"\t\t\techo 'test';"+
		"\t\t\tinclude('helloWorld.php');"+
		"\t\t}"+
		"}";
		
		// Offset 5 lies inside the "class" keyword of the sample, so the class found starts at 0.
		PHPClass phpClass = Parser.getCurrentClass(code, 5);
		System.out.println("Class name: "+phpClass.getClassName());
		System.out.println("Is abstract: "+phpClass.isAbstract());
		System.out.println("Parent class name: "+phpClass.getParentClassName());
		String[] impl = phpClass.getImplementedClassNames();
		for(int i = 0 ; i < impl.length ; i++)
			System.out.println("Implements: "+impl[i]);
		
		PHPVariable[] vars = Parser.getClassMembers(phpClass);
		for(int i = 0 ; i < vars.length ; i++) {
			PHPVariable var = vars[i];
			System.out.println("Member: "+var.getName()+" with access modifier "+var.getAccessModifier());
		}
		
		System.out.println("");
		
		PHPFunction func = Parser.getCurrentFunction(code, code.indexOf("function"));
		System.out.println("Function name: "+func.getFunctionName());
		System.out.println("Access modifier: "+func.getAccessModifier());
		System.out.println("Is abstract: "+func.isAbstract());
		System.out.println("Is static: "+func.isStatic());
		PHPVariable[] params = func.getParameters();
		for(int i = 0 ; i < params.length ; i++) {
			PHPVariable param = params[i];
			System.out.println("Parameter name: "+param.getName());
			System.out.println("Parameter type: "+param.getType());
		}
		
		IncludeStatement[] includes = getIncludes(code);
		for(int i = 0 ; i < includes.length ; i++) {
			IncludeStatement include = includes[i];
			System.out.println("Included file '"+include.getSource()+"' with "+include.getType());
		}
	}
	
	/**
	 * The end of the body after a declaration header that ends before from: the offset of its
	 * matching '}', of the ';' of a declaration without body, or the end of the code when the
	 * braces do not balance.
	 */
	private static int bodyEnd(String code, int from) {
		int i = from;
		while(i < code.length() && Character.isWhitespace(code.charAt(i)))
			i++;
		int end = i < code.length() && code.charAt(i) == '{' ? findMatchingBracket(code, i) : i;
		return end == -1 ? code.length() : end;
	}
	
	/**
	 * Find the matching bracket for the bracket at the position given by offset in the string doc
	 * @param doc The string to search in
	 * @param offset The offset of the bracket to find the matching one
	 * @return The offset of the matching bracket or -1 if nothing found
	 */
	public static int findMatchingBracket(String doc, int offset) {
		
		// The empty-text check runs before charAt. For any other text, offset must be a valid
		// index or charAt throws.
		if(doc.length() == 0)
			return -1;
		
		char c = doc.charAt(offset);
		char cprime;
		boolean direction;
		
		// A closing bracket sets direction to true, so the search runs backwards toward its
		// opener. '<' and '>' are paired like the other brackets.
		switch(c)
		{
		case '(':
			cprime = ')';
			direction = false;
			break;
		case ')':
			cprime = '(';
			direction = true;
			break;
		case '[':
			cprime = ']';
			direction = false;
			break;
		case ']':
			cprime = '[';
			direction = true;
			break;
		case '{':
			cprime = '}';
			direction = false;
			break;
		case '}':
			cprime = '{';
			direction = true;
			break;
		case '<':
			cprime = '>';
			direction = false;
			break;
		case '>':
			cprime = '<';
			direction = true;
			break;
		default:
			// A character that is not a bracket has no match.
			return -1;
		}
		
		int count = 0;
		int i;
		
		if(direction) {
			// Count starts at 1 for the bracket at offset. Each bracket of the same kind raises it
			// and each opposite bracket lowers it, and the match is where it reaches 0.
			count = 1;
			String text = doc.substring(0, offset);
			
			for(i = offset-1; i >= 0; i--)
			{
				char x = text.charAt(i);
				if(x == c)
					count++;
				else if(x == cprime) {
					if(--count == 0)
						return i;
				}
			}
		} else {
			count = 1;
			// The forward scan starts after the bracket, so the index found is shifted by the
			// advanced offset. For example, "a{b{}}" with offset 1 scans "b{}}", hits 0 at index 3
			// and returns 5.
			offset++;
			int len = doc.length();
			String text = doc.substring(offset, len);
			
			for(i = 0; i < text.length(); i++)
			{
				char x = text.charAt(i);
				if(x == c)
					count++;
				else if(x == cprime) {
					if(--count == 0)
						return i + offset;
				}
			}
		}
		// The text ended before the brackets balanced.
		return -1;
	} 
}
