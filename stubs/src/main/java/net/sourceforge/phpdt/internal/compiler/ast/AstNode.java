/*
 * Stand-in for the AST of a PHP parser library that no registry serves: a node with its place in
 * the source. Lines and columns count from 0, so getBeginLine() goes straight to a text area's
 * getLineStartOffset and the column is added to that offset.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

public abstract class AstNode {

    private final int beginLine;
    private final int beginColumn;
    private int endLine;
    private int endColumn;

    protected AstNode(int beginLine, int beginColumn) {
        this.beginLine = beginLine;
        this.beginColumn = beginColumn;
        this.endLine = beginLine;
        this.endColumn = beginColumn;
    }

    public int getBeginLine() {
        return beginLine;
    }

    public int getBeginColumn() {
        return beginColumn;
    }

    /** Sets where the node ends (its closing brace for a class). */
    public void setEnd(int line, int column) {
        endLine = line;
        endColumn = column;
    }

    /** True when the place (line, column) lies between the node's begin and end. */
    public boolean contains(int line, int column) {
        boolean afterBegin = line > beginLine || line == beginLine && column >= beginColumn;
        boolean beforeEnd = line < endLine || line == endLine && column <= endColumn;
        return afterBegin && beforeEnd;
    }
}
