/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a declaration modifier.
 * The kinds are STATIC 2, PUBLIC 4, PROTECTED 8, PRIVATE 16, ABSTRACT 32, FINAL 64; "var" is
 * PUBLIC.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

public class Modifier {

    public static final int STATIC = 2;
    public static final int PUBLIC = 4;
    public static final int PROTECTED = 8;
    public static final int PRIVATE = 16;
    public static final int ABSTRACT = 32;
    public static final int FINAL = 64;

    private final int kind;

    public Modifier(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    /** The modifier of a keyword, or null when the word is no modifier. */
    public static Modifier forKeyword(String word) {
        switch (word.toLowerCase()) {
            case "static": return new Modifier(STATIC);
            case "public": case "var": return new Modifier(PUBLIC);
            case "protected": return new Modifier(PROTECTED);
            case "private": return new Modifier(PRIVATE);
            case "abstract": return new Modifier(ABSTRACT);
            case "final": return new Modifier(FINAL);
            default: return null;
        }
    }
}
