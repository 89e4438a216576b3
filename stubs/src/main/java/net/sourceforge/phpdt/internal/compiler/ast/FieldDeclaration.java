/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a field of a class with
 * the modifiers written before it.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.sourceforge.phpdt.internal.compiler.parser.OutlineableWithChildren;

public class FieldDeclaration extends VariableDeclaration {

    private final List<Modifier> modifiers;

    public FieldDeclaration(OutlineableWithChildren parent, String name, List<Modifier> modifiers, int beginLine, int beginColumn) {
        super(parent, name, beginLine, beginColumn);
        this.modifiers = new ArrayList<Modifier>(modifiers);
    }

    public Collection<Modifier> getModifiers() {
        return modifiers;
    }
}
