/*
 * Parsed PHP interface, also the base of PHPClass. It holds the type name, the parent name, the
 * implemented names and the declared functions on top of the Block content and offsets.
 * installDocument forwards the document to each function, and getStartOffset turns a function's
 * offset into one based on this block.
 */
package org.talvofen.php.parser;

import javax.swing.text.Document;

public class PHPInterface extends Block {
    private String className;
    private String parentClassName;
    private String[] implementedClassNames;
    private PHPFunction[] functions;

    public PHPInterface() {
    }

    public PHPInterface(String className, PHPFunction[] functions, String[] implementedClassNames, String parentClassName) {
        this.className = className;
        this.functions = functions;
        this.implementedClassNames = implementedClassNames;
        this.parentClassName = parentClassName;
    }

    public PHPInterface(String content, int endOffset, int startOffset, String className, PHPFunction[] functions, String[] implementedClassNames, String parentClassName) {
        super(content, endOffset, startOffset);
        this.className = className;
        this.functions = functions;
        this.implementedClassNames = implementedClassNames;
        this.parentClassName = parentClassName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public PHPFunction[] getFunctions() {
        return functions;
    }

    public void setFunctions(PHPFunction[] functions) {
        this.functions = functions;
    }

    public String[] getImplementedClassNames() {
        return implementedClassNames;
    }

    public void setImplementedClassNames(String[] implementedClassNames) {
        this.implementedClassNames = implementedClassNames;
    }

    public String getParentClassName() {
        return parentClassName;
    }

    public void setParentClassName(String parentClassName) {
        this.parentClassName = parentClassName;
    }

    @Override
    public void installDocument(Document doc) {
        super.installDocument(doc);
        // Requires a non-null functions array; the no-argument constructor leaves it null.
        for (int i = 0; i < functions.length; i++) {
            PHPFunction function = functions[i];
            function.installDocument(doc);
        }
    }

    /**
     * Adds this block's start, its declaration length, the function's own start offset and 2. For
     * example, start 100, declaration length 20 and function start 5 give 127.
     */
    public int getStartOffset(PHPFunction func) {
        return getStartOffset() + getDeclarationLength() + func.getStartOffset() + 2;
    }

    @Override
    public String toString() {
        // Returns the type name, or null if it was never set.
        return className;
    }
}
