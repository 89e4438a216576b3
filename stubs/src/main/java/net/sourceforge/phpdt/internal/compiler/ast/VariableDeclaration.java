/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a declared variable, shown
 * in a class outline.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

public class VariableDeclaration extends Statement implements Outlineable {

    private final OutlineableWithChildren parent;
    private final String name;

    public VariableDeclaration(OutlineableWithChildren parent, String name, int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
        this.parent = parent;
        this.name = name;
    }

    /** The name with its "$". */
    public String getName() {
        return name;
    }

    public OutlineableWithChildren getParent() {
        return parent;
    }

    public int getItemType() {
        return 2;
    }

    @Override
    public String toString() {
        return name;
    }
}
