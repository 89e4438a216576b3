/*
 * Holds the result of scanning one PHP file: classes, interfaces, top-level functions, variables
 * and include statements. Name and offset lookups scan the arrays in order and return the first
 * match or null. installDocument gives a Swing Document to the file block and then to every class,
 * interface, include and variable in that order. The argument constructors set includes to an
 * empty array but leave functions null.
 */
package org.talvofen.php.parser;

import javax.swing.text.Document;

/**
 * Data class for a scanned PHP file
 */
public class PHPFile extends Block {
    private PHPClass[] classes;
    private PHPInterface[] interfaces;
    private PHPFunction[] functions;
    private PHPVariable[] variables;
    private IncludeStatement[] includes;

    public PHPFile() {
    }

    public PHPFile(PHPClass[] classes, PHPInterface[] interfaces, PHPVariable[] variables) {
        this.classes = classes;
        this.interfaces = interfaces;
        this.variables = variables;
        // Starting with an empty array keeps the include loop in installDocument working before
        // setIncludes is called.
        this.includes = new IncludeStatement[0]; 
    }

    public PHPFile(String content, int endOffset, int startOffset, PHPClass[] classes, PHPInterface[] interfaces, PHPVariable[] variables) {
        super(content, endOffset, startOffset);
        this.classes = classes;
        this.interfaces = interfaces;
        this.variables = variables;
        this.includes = new IncludeStatement[0];
    }

    public PHPClass[] getClasses() {
        return classes;
    }

    public void setClasses(PHPClass[] classes) {
        this.classes = classes;
    }

    public PHPInterface[] getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(PHPInterface[] interfaces) {
        this.interfaces = interfaces;
    }

    public PHPVariable[] getVariables() {
        return variables;
    }

    public void setVariables(PHPVariable[] variables) {
        this.variables = variables;
    }

    public PHPFunction[] getFunctions() {
        return functions;
    }

    public void setFunctions(PHPFunction[] functions) {
        this.functions = functions;
    }

    public IncludeStatement[] getIncludes() {
        return includes;
    }

    public void setIncludes(IncludeStatement[] includes) {
        this.includes = includes;
    }

    /**
     * Requires a non-null variables array. The name must match exactly, and the type of the first
     * matching variable is returned.
     */
    public String getTypeOfVariable(String varName) {
        for (int i = 0; i < variables.length; i++) {
            PHPVariable variable = variables[i];
            if (variable.getName().equals(varName)) {
                return variable.getType();
            }
        }
        return null;
    }

    /**
     * Returns the first class with an exactly equal name; classes must be non-null.
     */
    public PHPClass getClassByName( String name) {
        for (int i = 0; i < classes.length; i++) {
            PHPClass phpClass = classes[i];
            if( phpClass.getClassName().equals(name)) {
                return phpClass;
            }
        }
        return null;
    }

    public PHPInterface getInterfaceByName( String name ) {
        for (int i = 0; i < interfaces.length; i++) {
            PHPInterface phpInterface = interfaces[i];
            if (phpInterface.getClassName().equals(name)) {
                return phpInterface;
            }
        }
        return null;
    }

    /**
     * Returns the first class, in array order, whose block contains the offset. For example, with
     * class A spanning offsets 10 to 50, getClassAt(20) returns A.
     */
    public PHPClass getClassAt(int index) {
        for (int i = 0; i < classes.length; i++) {
            PHPClass phpClass = classes[i];
            if (phpClass.containsIndex(index)) {
                return phpClass;
            }
        }
        return null;
    }

    /**
     * Works the same way over interfaces, in array order.
     */
    public PHPInterface getInterfaceAt(int index) {
        for (int i = 0; i < interfaces.length; i++) {
            PHPInterface phpInterface = interfaces[i];
            if (phpInterface.containsIndex(index)) {
                return phpInterface;
            }
        }
        return null;
    }

    @Override
    public void installDocument(Document doc) {
        // The file block receives the document first, then the nested blocks. Classes pass it on
        // through PHPInterface to their functions; every array used here must be non-null.
        super.installDocument(doc);
        for (int i = 0; i < classes.length; i++) {
            PHPClass phpClass = classes[i];
            phpClass.installDocument(doc);
        }
        for (int i = 0; i < interfaces.length; i++) {
            PHPInterface phpInterface = interfaces[i];
            phpInterface.installDocument(doc);
        }
        for (int i = 0; i < includes.length; i++) {
            IncludeStatement stmt = includes[i];
            stmt.installDocument(doc);
        }
        for (int i = 0; i < variables.length; i++) {
            PHPVariable var = variables[i];
            var.installDocument(doc);
        }
    }

}
