/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a parsed file, holding its
 * top-level classes, interfaces and functions in source order, and its variable scope.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

public class PHPDocument implements OutlineableWithChildren {

    private final String name;
    private final List<Outlineable> children = new ArrayList<Outlineable>();
    private Scope scope;

    public PHPDocument(String name) {
        this.name = name;
    }

    public void add(Outlineable item) {
        children.add(item);
    }

    /** The class whose declaration spans the place (line and column from 0), or null. */
    public ClassDeclaration classAtOffset(int line, int column) {
        for (Outlineable item : children) {
            if (item instanceof ClassDeclaration && ((ClassDeclaration) item).contains(line, column)) {
                return (ClassDeclaration) item;
            }
        }
        return null;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    /** The path of the parsed file. */
    public String getName() {
        return name;
    }

    public OutlineableWithChildren getParent() {
        return null;
    }

    public int getItemType() {
        return 0;
    }

    public int size() {
        return children.size();
    }

    public Outlineable get(int index) {
        return children.get(index);
    }
}
