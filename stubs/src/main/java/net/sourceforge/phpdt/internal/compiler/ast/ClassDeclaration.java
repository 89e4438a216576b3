/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a class; its outline
 * children are its fields and methods in source order.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

public class ClassDeclaration extends TypeDeclaration {

    private final ClassHeader header;

    public ClassDeclaration(OutlineableWithChildren parent, ClassHeader header, int beginLine, int beginColumn) {
        super(parent, beginLine, beginColumn);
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

    public int getItemType() {
        return 1;
    }
}
