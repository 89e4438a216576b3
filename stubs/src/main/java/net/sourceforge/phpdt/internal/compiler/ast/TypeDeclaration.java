/*
 * Stand-in for the AST of a PHP parser library that no registry serves: what a class and an
 * interface declaration share, their parent and their outline children.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;
import sidekick.IAsset;

public abstract class TypeDeclaration extends Statement implements OutlineableWithChildren, IAsset {

    private final OutlineableWithChildren parent;
    protected final List<Outlineable> children = new ArrayList<Outlineable>();

    protected TypeDeclaration(OutlineableWithChildren parent, int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
        this.parent = parent;
    }

    public OutlineableWithChildren getParent() {
        return parent;
    }

    public int size() {
        return children.size();
    }

    public Outlineable get(int index) {
        return children.get(index);
    }

    @Override
    public String toString() {
        return getName();
    }
}
