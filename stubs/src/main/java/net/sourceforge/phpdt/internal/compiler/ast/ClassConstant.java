/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a "const NAME = value;"
 * of a class or interface.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

public class ClassConstant extends AstNode {

    private final String name;

    public ClassConstant(String name, int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
