/*
 * Parsed PHP function or method. It holds the access modifier, the name, abstract and static
 * flags, and the parameters, on top of the Block content and offsets. throwsException caches its
 * answer in the block's property map, and toString gives the bare function name.
 */
package org.talvofen.php.parser;

public class PHPFunction extends Block {

    private String accessModifier;

    private boolean isAbstract;

    private boolean isStatic;

    private String functionName;

    private PHPVariable[] parameters;

    public PHPFunction() {
    }

    public PHPFunction(String accessModifier, String functionName, boolean isAbstract, boolean isStatic, PHPVariable[] parameters) {
        this.accessModifier = accessModifier;
        this.functionName = functionName;
        this.isAbstract = isAbstract;
        this.isStatic = isStatic;
        this.parameters = parameters;
    }

    public PHPFunction(String content, int endOffset, int startOffset, String accessModifier, String functionName, boolean isAbstract, boolean isStatic, PHPVariable[] parameters) {
        super(content, endOffset, startOffset);
        this.accessModifier = accessModifier;
        this.functionName = functionName;
        this.isAbstract = isAbstract;
        this.isStatic = isStatic;
        this.parameters = parameters;
    }

    public String getAccessModifier() {
        return accessModifier;
    }

    public void setAccessModifier(String accessModifier) {
        this.accessModifier = accessModifier;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public void setAbstract(boolean anAbstract) {
        isAbstract = anAbstract;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    public PHPVariable[] getParameters() {
        return parameters;
    }

    public void setParameters(PHPVariable[] parameters) {
        this.parameters = parameters;
    }

    /**
     * Plain substring search, so any occurrence of "throw" in the content counts, including
     * "throws" or text in comments and strings. The answer is stored under "THROWS" on the first
     * call, and later calls return the stored value without rescanning the content.
     */
    public boolean throwsException() {
        if (hasProperty("THROWS")) {
            return (Boolean) getProperty("THROWS");
        }
        boolean does = getContent().indexOf("throw") != -1;
        putProperty("THROWS", does ? Boolean.TRUE : Boolean.FALSE);
        return does;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return functionName;
    }

}
