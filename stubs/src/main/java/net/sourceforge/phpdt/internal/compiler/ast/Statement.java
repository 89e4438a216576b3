/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a declaration statement.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

public abstract class Statement extends AstNode {

    protected Statement(int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
    }
}
