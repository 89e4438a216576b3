/*
 * Stand-in for the AST of a PHP parser library that no registry serves: the header of a function
 * or method. toString() is its signature, such as "setName($name)".
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MethodHeader {

    private final String name;
    private final List<Modifier> modifiers;
    private final List<String> parameters;

    public MethodHeader(String name, List<Modifier> modifiers, List<String> parameters) {
        this.name = name;
        this.modifiers = new ArrayList<Modifier>(modifiers);
        this.parameters = new ArrayList<String>(parameters);
    }

    public String getName() {
        return name;
    }

    public Collection<Modifier> getModifiers() {
        return modifiers;
    }

    @Override
    public String toString() {
        return name + "(" + String.join(", ", parameters) + ")";
    }
}
