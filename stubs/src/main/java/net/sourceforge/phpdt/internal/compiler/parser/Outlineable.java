/*
 * Stand-in for the outline interface of a PHP parser library that no registry serves: an item of
 * a parsed document's outline (class, interface, function, method, field).
 */
package net.sourceforge.phpdt.internal.compiler.parser;

public interface Outlineable {

    String getName();

    /** The item that holds this one; for a top-level item the PHPDocument. */
    OutlineableWithChildren getParent();

    /** 1 for a class, 8 for an interface, 2 for a field or variable, 3 for a method or function. */
    int getItemType();
}
