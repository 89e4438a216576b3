/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a class; its outline
 * children are its fields and methods in source order.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;
import sidekick.IAsset;

public class ClassDeclaration extends Statement implements OutlineableWithChildren, IAsset {

    private final OutlineableWithChildren parent;
    private final ClassHeader header;
    private final List<Outlineable> children = new ArrayList<Outlineable>();

    public ClassDeclaration(OutlineableWithChildren parent, ClassHeader header, int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
        this.parent = parent;
        this.header = header;
    }

    public ClassHeader getClassHeader() {
        return header;
    }

    /** Adds a field, method or constant in source order. */
    public void add(Object member) {
        if (member instanceof MethodDeclaration) {
            header.methodsHeaders.add(((MethodDeclaration) member).getMethodHeader());
        } else if (member instanceof FieldDeclaration) {
            header.fields.add((FieldDeclaration) member);
        } else if (member instanceof ClassConstant) {
            header.constants.add((ClassConstant) member);
            return;
        }
        children.add((Outlineable) member);
    }

    public String getName() {
        return header.getName();
    }

    public OutlineableWithChildren getParent() {
        return parent;
    }

    public int getItemType() {
        return 1;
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
