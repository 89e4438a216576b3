/*
 * Stand-in for the AST of a PHP parser library that no registry serves: what a class declares
 * (name, super class, interfaces, method headers, constants, fields).
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.ArrayList;
import java.util.List;

public class ClassHeader {

    private final String name;
    private final String superClassName;
    private final List<String> interfaceNames;
    final List<MethodHeader> methodsHeaders = new ArrayList<MethodHeader>();
    final List<ClassConstant> constants = new ArrayList<ClassConstant>();
    final List<FieldDeclaration> fields = new ArrayList<FieldDeclaration>();

    public ClassHeader(String name, String superClassName, List<String> interfaceNames) {
        this.name = name;
        this.superClassName = superClassName;
        this.interfaceNames = interfaceNames;
    }

    public String getName() {
        return name;
    }

    public String getNameLowerCase() {
        return name.toLowerCase();
    }

    /** The name after "extends", or null. */
    public String getSuperClassName() {
        return superClassName;
    }

    public List<String> getInterfaceNames() {
        return interfaceNames;
    }

    public List<MethodHeader> getMethodsHeaders() {
        return methodsHeaders;
    }

    public List<ClassConstant> getConstants() {
        return constants;
    }

    public List<FieldDeclaration> getFields() {
        return fields;
    }
}
