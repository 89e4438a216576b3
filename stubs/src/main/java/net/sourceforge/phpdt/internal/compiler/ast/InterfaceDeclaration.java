/*
 * Stand-in for the AST of a PHP parser library that no registry serves: an interface; its outline
 * children are its method declarations.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.List;

import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;
import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

public class InterfaceDeclaration extends TypeDeclaration {

    private final String name;
    private final List<String> superInterfaces;

    public InterfaceDeclaration(OutlineableWithChildren parent, String name, List<String> superInterfaces, int beginLine, int beginColumn) {
        super(parent, beginLine, beginColumn);
        this.name = name;
        this.superInterfaces = superInterfaces;
    }

    /** Adds a method; the constants of an interface are not outline items. */
    public void add(Object member) {
        if (member instanceof Outlineable) {
            children.add((Outlineable) member);
        }
    }

    public String getName() {
        return name;
    }

    public String getNameLowerCase() {
        return name.toLowerCase();
    }

    public List<String> getSuperInterfaces() {
        return superInterfaces;
    }

    public int getItemType() {
        return 8;
    }
}
