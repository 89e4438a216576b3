/*
 * Stand-in for the PHP parser library that no registry serves: a syntax error at a place. The line
 * counts from 1, the columns from 0; the end column is just after the offending token.
 */
package gatchan.phpparser.parser;

public class PHPParseErrorEvent {

    private final String message;
    private final int beginLine;
    private final int beginColumn;
    private final int endColumn;

    public PHPParseErrorEvent(String message, int beginLine, int beginColumn, int endColumn) {
        this.message = message;
        this.beginLine = beginLine;
        this.beginColumn = beginColumn;
        this.endColumn = endColumn;
    }

    public int getBeginLine() {
        return beginLine;
    }

    public int getBeginColumn() {
        return beginColumn;
    }

    public int getEndColumn() {
        return endColumn;
    }

    @Override
    public String toString() {
        return "line " + beginLine + ":" + beginColumn + ": " + message;
    }
}
