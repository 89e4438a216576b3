/*
 * Stand-in for the AST of a PHP parser library that no registry serves: one use of a variable at
 * a place in the source (line and column from 0), with its type when it is known there.
 */
package net.sourceforge.phpdt.internal.compiler.ast.declarations;

import net.sourceforge.phpdt.internal.compiler.ast.AstNode;
import net.sourceforge.phpdt.internal.compiler.ast.Type;

public class VariableUsage extends AstNode {

    private final String name;
    private final Type type;

    public VariableUsage(String name, Type type, int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
        this.name = name;
        this.type = type;
    }

    /** The name without "$". */
    public String getName() {
        return name;
    }

    /** The type, or null when nothing tells it. */
    public Type getType() {
        return type;
    }
}
