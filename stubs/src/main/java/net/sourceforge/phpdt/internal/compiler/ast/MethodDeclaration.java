/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a method of a class or
 * interface, or a function of the document.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

public class MethodDeclaration extends Statement implements Outlineable {

    private final OutlineableWithChildren parent;
    private final MethodHeader header;

    public MethodDeclaration(OutlineableWithChildren parent, MethodHeader header, int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
        this.parent = parent;
        this.header = header;
    }

    public String getName() {
        return header.getName();
    }

    public MethodHeader getMethodHeader() {
        return header;
    }

    public OutlineableWithChildren getParent() {
        return parent;
    }

    public int getItemType() {
        return 3;
    }

    @Override
    public String toString() {
        return header.toString();
    }
}
