/*
 * Parsed PHP class. It extends PHPInterface's name, functions, parent name, implemented names and
 * content offsets with an abstract flag and member variables. Each constructor passes its shared
 * arguments to the matching PHPInterface constructor and then sets the two extra fields.
 */
package org.talvofen.php.parser;

public class PHPClass extends PHPInterface {

    private boolean isAbstract;

    /**
     * Stored as the given array; it stays null after the no-argument or block-only constructors
     * unless setMembers is called.
     */
    private PHPVariable[] members;

    public PHPClass() {
    }

    public PHPClass(boolean anAbstract, PHPVariable[] members) {
        isAbstract = anAbstract;
        this.members = members;
    }

    public PHPClass(String className, PHPFunction[] functions, String[] implementedClassNames, String parentClassName, boolean anAbstract, PHPVariable[] members) {
        super(className, functions, implementedClassNames, parentClassName);
        isAbstract = anAbstract;
        this.members = members;
    }

    /**
     * The parameter order is content, end offset, then start offset, and it is passed unchanged to
     * the parent constructor.
     */
    public PHPClass(String content, int endOffset, int startOffset, String className, PHPFunction[] functions, String[] implementedClassNames, String parentClassName, boolean anAbstract, PHPVariable[] members) {
        super(content, endOffset, startOffset, className, functions, implementedClassNames, parentClassName);
        isAbstract = anAbstract;
        this.members = members;
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public void setAbstract(boolean anAbstract) {
        isAbstract = anAbstract;
    }

    public PHPVariable[] getMembers() {
        return members;
    }

    public void setMembers(PHPVariable[] members) {
        this.members = members;
    }
}
