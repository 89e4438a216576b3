/*
 * Stand-in for the parser of a PHP parser library that no registry serves. A small parser of the
 * PHP that SimpleEdit reads from it: the top-level classes, interfaces and functions of a file with
 * their methods, fields and constants, and the variables used in each function body (with the class
 * of "$v = new C", of a typed parameter and of "$this"). Lines and columns of the document count from
 * 0. Syntax errors it sees (unbalanced brackets, a missing ';' between two operands, an unexpected
 * token in a class body, an unclosed string or comment) go to the listeners as PHPParseErrorEvents,
 * and parsing goes on after them.
 */
package gatchan.phpparser.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.sourceforge.phpdt.internal.compiler.ast.AstNode;
import net.sourceforge.phpdt.internal.compiler.ast.ClassConstant;
import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.ClassHeader;
import net.sourceforge.phpdt.internal.compiler.ast.FieldDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodHeader;
import net.sourceforge.phpdt.internal.compiler.ast.Modifier;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.ast.Scope;
import net.sourceforge.phpdt.internal.compiler.ast.Type;
import net.sourceforge.phpdt.internal.compiler.ast.declarations.VariableUsage;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

/**
 * Reads the whole input into one string, records where each line starts, and turns only the text
 * inside PHP open tags into a token list whose lines and columns count from 0; "?>" becomes a ';'
 * token. A recovery parser then walks that list with peek and next, where next never moves past
 * the final EOF token, so lookahead at the end keeps seeing EOF. Classes, interfaces and functions
 * go into a new PHPDocument, and variable usages go into the new top-level Scope or a nested
 * function scope. Each parse call replaces the document, scope and tokens, so getPHPDocument and
 * scope describe only the last parse. Errors reach every listener added before parse is called,
 * with lines counting from 1 and the end column at least one past the start.
 */
public class PHPParser {

    private static final int EOF = 0, IDENT = 1, VAR = 2, NUMBER = 3, STRING = 4, OP = 5;

    private static final String[] OPERATORS = {"===", "!==", "<=>", "**=", "...", "<<=", ">>=", "??=",
        "->", "::", "=>", "==", "!=", "<>", "<=", ">=", "&&", "||", "++", "--", "+=", "-=", "*=", "/=",
        ".=", "%=", "&=", "|=", "^=", "<<", ">>", "??", "**"};

    /** The variables of the last parsed document. */
    public Scope scope;

    private final List<PHPParserListener> listeners = new ArrayList<PHPParserListener>();
    private String path = "";
    private PHPDocument document;

    private String text;
    private int[] lineStarts;
    private List<Token> tokens;
    private int index;

    public void addParserListener(PHPParserListener listener) {
        listeners.add(listener);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** This parser reads PHP 5 syntax whether or not this is set. */
    public void setPhp5Enabled(boolean php5Enabled) {
    }

    public PHPDocument getPHPDocument() {
        return document;
    }

    public void parse(Reader in) throws ParseException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1;) {
                builder.append(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new ParseException("cannot read " + path, e);
        }
        text = builder.toString();
        List<Integer> starts = new ArrayList<Integer>();
        starts.add(0);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                starts.add(i + 1);
            }
        }
        lineStarts = new int[starts.size()];
        for (int i = 0; i < lineStarts.length; i++) {
            lineStarts[i] = starts.get(i);
        }
        document = new PHPDocument(path);
        scope = new Scope(0, 0);
        tokens = new ArrayList<Token>();
        index = 0;
        tokenize();
        Token end = parseStatements(scope, false);
        scope.setEnd(end.line, end.column);
    }

    // ---------------------------------------------------------------- tokens

    private static class Token {
        final int kind;
        final String text;
        final int line;
        final int column;

        Token(int kind, String text, int line, int column) {
            this.kind = kind;
            this.text = text;
            this.line = line;
            this.column = column;
        }

        boolean is(String op) {
            return kind == OP && text.equals(op);
        }

        boolean isWord(String word) {
            return kind == IDENT && text.equalsIgnoreCase(word);
        }
    }

    private void add(int kind, int start, int end) {
        int line = lineOf(start);
        tokens.add(new Token(kind, text.substring(start, end), line, start - lineStarts[line]));
    }

    private int lineOf(int offset) {
        int low = 0, high = lineStarts.length - 1;
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (lineStarts[mid] <= offset) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    private static boolean isNameStart(char c) {
        return Character.isLetter(c) || c == '_' || c >= 0x80;
    }

    private static boolean isNamePart(char c) {
        return isNameStart(c) || Character.isDigit(c);
    }

    private void tokenize() {
        int length = text.length();
        int pos = 0;
        while (pos < length) {
            // inline HTML up to the next opening tag
            int open = findOpenTag(pos);
            if (open < 0) {
                break;
            }
            pos = open;
            while (pos < length) {
                char c = text.charAt(pos);
                if (Character.isWhitespace(c)) {
                    pos++;
                } else if (text.startsWith("?>", pos)) {
                    int line = lineOf(pos);
                    tokens.add(new Token(OP, ";", line, pos - lineStarts[line])); // "?>" ends a statement
                    pos += 2;
                    break;
                } else if (c == '#' || text.startsWith("//", pos)) {
                    while (pos < length && text.charAt(pos) != '\n' && !text.startsWith("?>", pos)) {
                        pos++;
                    }
                } else if (text.startsWith("/*", pos)) {
                    int end = text.indexOf("*/", pos + 2);
                    if (end < 0) {
                        error(pos, 2, "unterminated comment");
                        pos = length;
                    } else {
                        pos = end + 2;
                    }
                } else if (c == '$' && pos + 1 < length && isNameStart(text.charAt(pos + 1))) {
                    int end = pos + 2;
                    while (end < length && isNamePart(text.charAt(end))) {
                        end++;
                    }
                    add(VAR, pos, end);
                    pos = end;
                } else if (isNameStart(c)) {
                    int end = pos + 1;
                    while (end < length && isNamePart(text.charAt(end))) {
                        end++;
                    }
                    add(IDENT, pos, end);
                    pos = end;
                } else if (Character.isDigit(c)) {
                    int end = pos + 1;
                    while (end < length && (isNamePart(text.charAt(end))
                        || text.charAt(end) == '.' && end + 1 < length && Character.isDigit(text.charAt(end + 1)))) {
                        end++;
                    }
                    add(NUMBER, pos, end);
                    pos = end;
                } else if (c == '\'' || c == '"' || c == '`') {
                    int end = pos + 1;
                    while (end < length && text.charAt(end) != c) {
                        end += text.charAt(end) == '\\' ? 2 : 1;
                    }
                    if (end >= length) {
                        error(pos, 1, "unterminated string");
                        end = length - 1;
                    }
                    add(STRING, pos, end + 1);
                    pos = end + 1;
                } else if (text.startsWith("<<<", pos)) {
                    pos = heredoc(pos);
                } else {
                    int size = 1;
                    for (String op : OPERATORS) {
                        if (text.startsWith(op, pos)) {
                            size = op.length();
                            break;
                        }
                    }
                    add(OP, pos, pos + size);
                    pos += size;
                }
            }
        }
        int line = lineStarts.length - 1;
        tokens.add(new Token(EOF, "", line, length - lineStarts[line]));
    }

    /** The offset just after the next "<?php", "<?=" or "<?" and a blank, or -1. */
    private int findOpenTag(int from) {
        for (int at = text.indexOf("<?", from); at >= 0; at = text.indexOf("<?", at + 2)) {
            if (text.regionMatches(true, at + 2, "php", 0, 3)) {
                return at + 5;
            }
            if (text.startsWith("=", at + 2)) {
                return at + 3;
            }
            if (at + 2 >= text.length() || Character.isWhitespace(text.charAt(at + 2))) {
                return at + 2;
            }
        }
        return -1;
    }

    /** Reads "<<<ID ... ID" (also with a quoted ID) as one string; returns the offset after it. */
    private int heredoc(int start) {
        int pos = start + 3;
        while (pos < text.length() && (text.charAt(pos) == ' ' || text.charAt(pos) == '"' || text.charAt(pos) == '\'')) {
            pos++;
        }
        int nameStart = pos;
        while (pos < text.length() && isNamePart(text.charAt(pos))) {
            pos++;
        }
        String name = text.substring(nameStart, pos);
        int lineEnd = text.indexOf('\n', pos);
        int line = lineEnd < 0 ? lineStarts.length : lineOf(lineEnd) + 1;
        for (; !name.isEmpty() && line < lineStarts.length; line++) {
            int at = lineStarts[line];
            while (at < text.length() && (text.charAt(at) == ' ' || text.charAt(at) == '\t')) {
                at++;
            }
            int end = at + name.length();
            if (text.startsWith(name, at) && (end >= text.length() || !isNamePart(text.charAt(end)))) {
                add(STRING, start, end);
                return end;
            }
        }
        error(start, 3, "unterminated heredoc");
        add(STRING, start, text.length());
        return text.length();
    }

    // ---------------------------------------------------------------- errors

    private void error(int offset, int length, String message) {
        int line = lineOf(offset);
        int column = offset - lineStarts[line];
        fire(new PHPParseErrorEvent(message, line + 1, column, column + length));
    }

    private void error(Token token, String message) {
        fire(new PHPParseErrorEvent(message, token.line + 1, token.column, token.column + Math.max(1, token.text.length())));
    }

    private void fire(PHPParseErrorEvent event) {
        for (PHPParserListener listener : listeners) {
            listener.parseError(event);
        }
    }

    // ---------------------------------------------------------------- parsing

    private Token peek() {
        return peek(0);
    }

    private Token peek(int ahead) {
        return tokens.get(Math.min(index + ahead, tokens.size() - 1));
    }

    private Token next() {
        Token token = peek();
        if (index < tokens.size() - 1) {
            index++;
        }
        return token;
    }

    private static boolean isOperand(Token token) {
        return token != null && (token.kind == VAR || token.kind == NUMBER || token.kind == STRING);
    }

    /**
     * Statements up to the closing '}' (when braced) or the end; returns that '}' or the end.
     * Brackets opened in a statement must close in it, except in a for header.
     */
    private Token parseStatements(Scope region, boolean braced) {
        Deque<String> open = new ArrayDeque<String>();
        Token previous = null;
        boolean forHeader = false;
        while (true) {
            Token token = peek();
            if (token.kind == EOF || token.is("}")) {
                if (!open.isEmpty()) {
                    error(token, "'" + closer(open.peek()) + "' expected");
                }
                if (token.kind == EOF && braced) {
                    error(token, "'}' expected");
                }
                if (token.kind == EOF || braced) {
                    next();
                    return token;
                }
                error(token, "unexpected '}'");
                next();
                open.clear();
                previous = null;
                continue;
            }
            if (token.is("{")) {
                next();
                parseStatements(region, true);
                previous = null;
                continue;
            }
            boolean afterColons = previous != null && previous.is("::");
            if (token.kind == IDENT && !afterColons && peek(1).kind == IDENT
                && (token.isWord("class") || token.isWord("trait") || token.isWord("interface")
                    || (token.isWord("abstract") || token.isWord("final")) && peek(1).isWord("class"))) {
                parseClass(region);
                previous = null;
                continue;
            }
            if (token.isWord("function") && (peek(1).kind == IDENT || peek(1).is("&") && peek(2).kind == IDENT)) {
                parseFunction(document, null, new ArrayList<Modifier>(), token, region);
                previous = null;
                continue;
            }
            next();
            if (token.kind == VAR) {
                if (isOperand(previous)) {
                    error(token, "';' expected");
                }
                region.addUsage(new VariableUsage(token.text.substring(1), assignedType(), token.line, token.column));
            } else if (token.kind == NUMBER || token.kind == STRING) {
                if (isOperand(previous)) {
                    error(token, "';' expected");
                }
            } else if (token.kind == IDENT) {
                forHeader = token.isWord("for");
            } else if (token.is("(") || token.is("[")) {
                open.push(forHeader ? "for(" : token.text);
                forHeader = false;
            } else if (token.is(")") || token.is("]")) {
                if (open.isEmpty() || !closer(open.peek()).equals(token.text)) {
                    error(token, "unexpected '" + token.text + "'");
                } else {
                    open.pop();
                }
            } else if (token.is(";") && !open.isEmpty() && !open.peek().equals("for(")) {
                error(token, "'" + closer(open.peek()) + "' expected");
                open.clear();
            }
            previous = token.is(";") ? null : token;
        }
    }

    private static String closer(String opener) {
        return opener.equals("[") ? "]" : ")";
    }

    /** After a variable: the class of "= new C" or "= &new C" that follows, else null. */
    private Type assignedType() {
        int at = peek().is("=") ? 1 : -1;
        if (at > 0 && peek(at).is("&")) {
            at++;
        }
        if (at > 0 && peek(at).isWord("new")) {
            at++;
            String name = null;
            while (peek(at).kind == IDENT || peek(at).is("\\")) {
                if (peek(at).kind == IDENT) {
                    name = peek(at).text;
                }
                at++;
            }
            return name != null ? new Type(name) : null;
        }
        return null;
    }

    /** A class or interface name, maybe qualified by a namespace; its last part. */
    private String readName() {
        String name = null;
        while (peek().kind == IDENT || peek().is("\\")) {
            Token token = next();
            if (token.kind == IDENT) {
                name = token.text;
            }
        }
        if (name == null) {
            error(peek(), "name expected");
            return "";
        }
        return name;
    }

    private List<String> readNames() {
        List<String> names = new ArrayList<String>();
        names.add(readName());
        while (peek().is(",")) {
            next();
            names.add(readName());
        }
        return names;
    }

    private void parseClass(Scope region) {
        Token first = peek();
        boolean isInterface = first.isWord("interface");
        while (!peek().isWord("class") && !peek().isWord("trait") && !peek().isWord("interface")) {
            next();
        }
        next();
        String name = next().text;
        String superName = null;
        List<String> interfaces = new ArrayList<String>();
        if (peek().isWord("extends")) {
            next();
            if (isInterface) {
                interfaces = readNames();
            } else {
                superName = readName();
            }
        }
        if (peek().isWord("implements")) {
            next();
            interfaces = readNames();
        }
        if (!peek().is("{")) {
            error(peek(), "'{' expected");
            return;
        }
        next();
        OutlineableWithChildren owner;
        if (isInterface) {
            owner = new InterfaceDeclaration(document, name, interfaces, first.line, first.column);
        } else {
            owner = new ClassDeclaration(document, new ClassHeader(name, superName, interfaces), first.line, first.column);
        }
        document.add(owner);
        Token end = parseMembers(owner, isInterface ? null : name, region);
        ((AstNode) owner).setEnd(end.line, end.column);
    }

    /** The members of a class or interface up to its '}'; returns that '}' or the end. */
    private Token parseMembers(OutlineableWithChildren owner, String className, Scope region) {
        while (true) {
            Token first = peek();
            if (first.kind == EOF) {
                error(first, "'}' expected");
                return first;
            }
            if (first.is("}")) {
                return next();
            }
            if (first.is(";")) {
                next();
                continue;
            }
            List<Modifier> modifiers = new ArrayList<Modifier>();
            for (Modifier modifier; peek().kind == IDENT && (modifier = Modifier.forKeyword(peek().text)) != null;) {
                modifiers.add(modifier);
                next();
            }
            Token token = peek();
            if (!modifiers.isEmpty() && (token.kind == IDENT || token.is("?")) && !token.isWord("function") && !token.isWord("const")) {
                while (peek().kind == IDENT || peek().is("?") || peek().is("\\")) {
                    next(); // the type of a typed property
                }
                token = peek();
            }
            if (token.isWord("use")) {
                skipTo(";");
                expect(";");
            } else if (token.isWord("const")) {
                next();
                do {
                    Token name = next();
                    if (name.kind != IDENT) {
                        error(name, "constant name expected");
                        break;
                    }
                    add(owner, new ClassConstant(name.text, name.line, name.column));
                    skipTo(",", ";");
                } while (peek().is(",") && next() != null);
                expect(";");
            } else if (token.isWord("function")) {
                parseFunction(owner, className, modifiers, first, region);
            } else if (token.kind == VAR && className != null) {
                do {
                    Token name = next();
                    if (name.kind != VAR) {
                        error(name, "variable expected");
                        break;
                    }
                    add(owner, new FieldDeclaration(owner, name.text, modifiers, name.line, name.column));
                    skipTo(",", ";");
                } while (peek().is(",") && next() != null);
                expect(";");
            } else {
                error(token, "unexpected '" + token.text + "'");
                next();
                skipTo(";");
                if (peek().is(";")) {
                    next();
                }
            }
        }
    }

    private static void add(OutlineableWithChildren owner, Object member) {
        if (owner instanceof ClassDeclaration) {
            ((ClassDeclaration) owner).add(member);
        } else if (owner instanceof InterfaceDeclaration) {
            ((InterfaceDeclaration) owner).add(member);
        } else {
            ((PHPDocument) owner).add((MethodDeclaration) member);
        }
    }

    /** Skips to one of the stop tokens (not consumed) outside brackets, or to a '}' that closes. */
    private void skipTo(String... stops) {
        int depth = 0;
        while (peek().kind != EOF) {
            Token token = peek();
            if (depth == 0) {
                for (String stop : stops) {
                    if (token.is(stop)) {
                        return;
                    }
                }
                if (token.is("}")) {
                    return;
                }
            }
            if (token.is("(") || token.is("[") || token.is("{")) {
                depth++;
            } else if (token.is(")") || token.is("]") || token.is("}")) {
                depth--;
            }
            next();
        }
    }

    private void expect(String op) {
        if (peek().is(op)) {
            next();
        } else {
            error(peek(), "'" + op + "' expected");
        }
    }

    /**
     * "function [&]name(params) [: type]" with a body or ';'. The body gets its own scope, holding
     * the parameters and, in a method that is not static, "$this" of the class.
     */
    private void parseFunction(OutlineableWithChildren owner, String className, List<Modifier> modifiers, Token first, Scope region) {
        next(); // function
        if (peek().is("&")) {
            next();
        }
        Token name = next();
        List<String> parameters = new ArrayList<String>();
        List<VariableUsage> usages = new ArrayList<VariableUsage>();
        if (!peek().is("(")) {
            error(peek(), "'(' expected");
        } else {
            next();
            while (!peek().is(")") && peek().kind != EOF && !peek().is("{")) {
                String type = null;
                Token variable = null;
                while (!peek().is(",") && !peek().is(")") && peek().kind != EOF && !peek().is("{")) {
                    Token token = next();
                    if (token.kind == IDENT && variable == null) {
                        type = token.text;
                    } else if (token.kind == VAR && variable == null) {
                        variable = token;
                    } else if (token.is("=")) {
                        skipTo(",", ")");
                    }
                }
                if (variable != null) {
                    parameters.add(type != null ? type + " " + variable.text : variable.text);
                    usages.add(new VariableUsage(variable.text.substring(1), type != null ? new Type(type) : null,
                        variable.line, variable.column));
                }
                if (peek().is(",")) {
                    next();
                }
            }
            expect(")");
        }
        if (peek().is(":")) {
            next();
            if (peek().is("?")) {
                next();
            }
            readName();
        }
        MethodDeclaration method = new MethodDeclaration(owner, new MethodHeader(name.text, modifiers, parameters), first.line, first.column);
        add(owner, method);
        if (peek().is("{")) {
            Token open = next();
            Scope body = region.addFunctionScope(open.line, open.column);
            boolean isStatic = false;
            for (Modifier modifier : modifiers) {
                isStatic |= modifier.getKind() == Modifier.STATIC;
            }
            if (className != null && !isStatic) {
                body.addUsage(new VariableUsage("this", new Type(className), open.line, open.column));
            }
            for (VariableUsage usage : usages) {
                body.addUsage(usage);
            }
            Token close = parseStatements(body, true);
            body.setEnd(close.line, close.column);
        } else {
            expect(";");
        }
    }
}
