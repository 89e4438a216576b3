package org.talvofen.php.parser;

/**
 * A variable found by the {@link Parser}: a class member, a parameter or a variable that is
 * assigned a new object. The name keeps its "$".
 */
public class PHPVariable extends Block {

    private String name;
    private String type;
    private String accessModifier;

    public PHPVariable(String name, String type, String accessModifier) {
        this.name = name;
        this.type = type;
        this.accessModifier = accessModifier;
    }

    public String getName() {
        return name;
    }

    public String getNameWithoutDollar() {
        return name.startsWith("$") ? name.substring(1) : name;
    }

    /**
     * The class name, or "" when the code does not tell it.
     */
    public String getType() {
        return type;
    }

    /**
     * "public", "protected", "private" or "var"; may be null or "".
     */
    public String getAccessModifier() {
        return accessModifier;
    }

    @Override
    public String toString() {
        return name;
    }
}
