/*
 * Stand-in for the outline interface of a PHP parser library that no registry serves: an outline
 * item with children (document, class, interface).
 */
package net.sourceforge.phpdt.internal.compiler.parser;

public interface OutlineableWithChildren extends Outlineable {

    int size();

    Outlineable get(int index);
}
