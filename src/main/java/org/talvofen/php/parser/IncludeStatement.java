package org.talvofen.php.parser;

/**
 * An import, include or require statement found by the {@link Parser}, such as
 * include_once('lib.php');.
 */
public class IncludeStatement extends Block {

    private String source;
    private String type;

    public IncludeStatement(String content, int endOffset, int startOffset, String source, String type) {
        super(content, endOffset, startOffset);
        this.source = source;
        this.type = type;
    }

    /**
     * The included path, such as "lib.php".
     */
    public String getSource() {
        return source;
    }

    /**
     * The keyword, such as "include_once".
     */
    public String getType() {
        return type;
    }

    /**
     * The label in the structure tree, such as "lib.php (include_once)".
     */
    @Override
    public String toString() {
        return source + " (" + type + ")";
    }
}
