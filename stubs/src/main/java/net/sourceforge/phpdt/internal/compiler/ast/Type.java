/*
 * Stand-in for the AST of a PHP parser library that no registry serves: the type of a variable,
 * known when an object of a class was assigned to it or a parameter names its class.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

public class Type {

    private final String className;

    public Type(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
