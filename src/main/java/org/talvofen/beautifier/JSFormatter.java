/*
 * Splitter reads the source once, character by character, and cuts it into Line records. Each
 * record holds the line's text and the offsets after commas inside brackets where the line may be
 * cut. It also counts the braces the line opens and closes, and notes whether the line continues a
 * block comment or a bracketed statement. formatCode then walks those records in order, keeping
 * brace depth as its only running state: it lowers the depth for a leading closing brace, indents
 * through Beautifier, writes through wrap, and then applies the line's remaining opens and closes.
 */
package org.talvofen.beautifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats C-like source (JavaScript, Java, C, PHP code): a line is ended after each opening brace
 * and each statement, a closing brace stands at the start of its line (with a following else,
 * catch, finally, while or closing parenthesis kept beside it), lines are indented by brace
 * depth, runs of blank lines become one, and a line longer than the preferred length is wrapped
 * after a comma within parentheses. Strings, comments and regular expressions are kept as they
 * are.
 */
public class JSFormatter implements CodeFormatter {

    /**
     * The indentation settings.
     */
    Beautifier beautifier = new Beautifier();

    /**
     * Column limit checked by wrap; the indent's width counts each tab as four columns.
     */
    private int preferredLineLength = 80;

    public void setPreferredLineLength(int preferredLineLength) {
        this.preferredLineLength = preferredLineLength;
    }

    public String formatCode(String code) {
        StringBuilder out = new StringBuilder();
        int depth = 0;
        // Starting as true drops blank lines at the very start; after that only the first blank
        // line of a run writes a newline.
        boolean blank = true;
        for (Line line : new Splitter(code).split()) {
            String text = rtrim(line.text.toString());
            if (text.length() == 0) {
                if (!blank) {
                    out.append('\n');
                }
                blank = true;
                continue;
            }
            blank = false;
            // A leading closing brace comes off the depth before indenting so it lines up with its
            // opener; the max keeps unbalanced input from going below zero.
            int leading = text.startsWith("}") ? 1 : 0;
            depth = Math.max(0, depth - leading);
            String indent = beautifier.indent(depth);
            if (line.commentContinuation && text.startsWith("*")) {
                indent += " ";
            } else if (line.continuation) {
                indent += beautifier.indent(2);
            }
            wrap(out, indent, text, line.breaks);
            // The leading brace was already taken off, so only the other closes count: "} else {"
            // at depth 2 is written at depth 1, and the next line starts at 1 + 1 - (1 - 1) = 2.
            depth = Math.max(0, depth + line.opens - (line.closes - leading));
        }
        return out.toString();
    }

    /**
     * Breaks are in ascending order, so the loop picks the last break past offset that still fits,
     * or the first one if none fits. For a limit of 80, a width of 4, 100 characters and breaks at
     * 30, 70 and 90, the cut is at 70. The rest then gets a width of 12 and fits. The loop stops
     * once the rest fits or no break lies past offset.
     */
    private void wrap(StringBuilder out, String indent, String text, List<Integer> breaks) {
        int offset = 0;
        String prefix = indent;
        while (true) {
            int width = beautifier.width(prefix);
            int cut = -1;
            if (width + text.length() - offset > preferredLineLength) {
                for (int b : breaks) {
                    if (b > offset && b < text.length()) {
                        if (cut < 0 || width + b - offset <= preferredLineLength) {
                            cut = b;
                        }
                    }
                }
            }
            if (cut < 0) {
                out.append(prefix).append(text.substring(offset).trim()).append('\n');
                return;
            }
            out.append(prefix).append(rtrim(text.substring(offset, cut).trim())).append('\n');
            offset = cut;
            // Every piece after the first is indented two units deeper than the line.
            prefix = indent + beautifier.indent(2);
        }
    }

    private static String rtrim(String s) {
        int end = s.length();
        while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(0, end);
    }

    /**
     * Indentation unit: four spaces, or a tab after setTabIndentation.
     */
    static class Beautifier {

        private String unit = "    ";

        public void setTabIndentation() {
            unit = "\t";
        }

        String indent(int depth) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append(unit);
            }
            return sb.toString();
        }

        /**
         * Tabs count four columns and every other character counts one, matching the default unit
         * of four spaces.
         */
        int width(String indent) {
            int w = 0;
            for (int i = 0; i < indent.length(); i++) {
                w += indent.charAt(i) == '\t' ? 4 : 1;
            }
            return w;
        }
    }

    private static class Line {
        final StringBuilder text = new StringBuilder();
        /**
         * Offsets into text just after each comma inside brackets, ascending; these are the only
         * places wrap may cut.
         */
        final List<Integer> breaks = new ArrayList<Integer>();
        int opens;
        int closes;
        boolean commentContinuation;
        /**
         * Set when the line starts inside brackets opened at the current brace depth; formatCode
         * adds two indent units.
         */
        boolean continuation;
    }

    /**
     * Cuts the source into the lines to be indented.
     */
    private static class Splitter {

        private final String s;
        private int i;
        /**
         * Brace depth during the scan, never below zero; endLine compares it with the bracket
         * stack.
         */
        private int braces;
        /**
         * Stack of the brace depth at each open bracket, innermost on top; it is empty outside all
         * brackets.
         */
        private final java.util.LinkedList<Integer> parens = new java.util.LinkedList<Integer>();
        /**
         * Set after a forced break so that the source newline right behind it does not end an
         * extra empty line.
         */
        private boolean pendingBreak;
        private Line line = new Line();
        private final List<Line> lines = new ArrayList<Line>();

        Splitter(String s) {
            this.s = s;
        }

        List<Line> split() {
            while (i < s.length()) {
                char c = s.charAt(i);
                if (c == '\n') {
                    if (!(pendingBreak && isEmpty())) {
                        endLine();
                    }
                    pendingBreak = false;
                    i++;
                } else if (c == ' ' || c == '\t' || c == '\r') {
                    // Whitespace at the start of a line is dropped, since formatCode supplies the
                    // indentation.
                    if (!isEmpty()) {
                        line.text.append(c);
                    }
                    i++;
                } else {
                    pendingBreak = false;
                    token(c);
                }
            }
            if (!isEmpty()) {
                endLine();
            }
            return lines;
        }

        private void token(char c) {
            // 0 at the end of the source, so no two-character check matches there.
            char next = i + 1 < s.length() ? s.charAt(i + 1) : 0;
            if (c == '/' && next == '/') {
                int end = s.indexOf('\n', i);
                // A line comment is copied up to, but not including, its newline, which split then
                // handles.
                copy(end < 0 ? s.length() : end);
            } else if (c == '/' && next == '*') {
                blockComment();
            } else if (c == '"' || c == '\'' || c == '`') {
                quoted(c);
            } else if (c == '/' && regexAllowed()) {
                regex();
            } else if (c == '{') {
                line.text.append(c);
                line.opens++;
                braces++;
                i++;
                forceBreak();
            } else if (c == '}') {
                // A closing brace always starts its own line, which formatCode detects by the
                // leading '}'.
                if (!isEmpty()) {
                    endLine();
                }
                line.text.append(c);
                line.closes++;
                braces = Math.max(0, braces - 1);
                i++;
                if (!keepsBesideBrace()) {
                    forceBreak();
                }
            } else if (c == ';') {
                line.text.append(c);
                i++;
                // No break after a ';' inside brackets, as in a for header, or when a line comment
                // follows, so the comment stays with its statement.
                if (parens.isEmpty() && !commentFollows()) {
                    forceBreak();
                }
            } else {
                if (c == '(' || c == '[') {
                    parens.push(braces);
                } else if ((c == ')' || c == ']') && !parens.isEmpty()) {
                    parens.pop();
                }
                line.text.append(c);
                i++;
                if (c == ',' && !parens.isEmpty()) {
                    line.breaks.add(line.text.length());
                }
            }
        }

        private boolean isEmpty() {
            return line.text.toString().trim().length() == 0;
        }

        private void endLine() {
            lines.add(line);
            line = new Line();
            // within parentheses opened at this brace depth, a line continues the statement
            line.continuation = !parens.isEmpty() && parens.peek() == braces;
        }

        private void forceBreak() {
            endLine();
            pendingBreak = true;
        }

        private void copy(int end) {
            line.text.append(s, i, end);
            i = end;
        }

        private void blockComment() {
            // An unterminated comment runs to the end of the source. Each newline inside ends a
            // line and marks the next as a comment continuation, whose leading whitespace is
            // dropped.
            int end = s.indexOf("*/", i + 2);
            end = end < 0 ? s.length() : end + 2;
            while (i < end) {
                char c = s.charAt(i++);
                if (c == '\n') {
                    endLine();
                    line.commentContinuation = true;
                } else if (!(isEmpty() && Character.isWhitespace(c))) {
                    line.text.append(c);
                }
            }
        }

        private void quoted(char quote) {
            int j = i + 1;
            // A backslash skips the next character. Ordinary quotes stop at a newline and
            // backticks do not; an unclosed literal runs to that point or to the end of the
            // source.
            while (j < s.length() && s.charAt(j) != quote && (quote == '`' || s.charAt(j) != '\n')) {
                j += s.charAt(j) == '\\' ? 2 : 1;
            }
            copy(Math.min(j + 1, s.length()));
        }

        /**
         * A '/' starts a regular expression when nothing precedes it on the line, when it follows
         * one of these operator characters, or when it follows "return". So "x = /a/" is a regex
         * and "a / b" is a division.
         */
        private boolean regexAllowed() {
            String before = line.text.toString().trim();
            if (before.length() == 0) {
                return true;
            }
            return "(,=:[!&|?{};+-*%<>~^".indexOf(before.charAt(before.length() - 1)) >= 0
                   || before.endsWith("return");
        }

        private void regex() {
            int j = i + 1;
            boolean inClass = false;
            // Ends at the first '/' outside a character class, skipping escaped characters; an
            // unclosed regex stops at the newline, and any flags are then read as ordinary
            // characters.
            while (j < s.length() && s.charAt(j) != '\n') {
                char c = s.charAt(j);
                if (c == '\\') {
                    j++;
                } else if (c == '[') {
                    inClass = true;
                } else if (c == ']') {
                    inClass = false;
                } else if (c == '/' && !inClass) {
                    break;
                }
                j++;
            }
            copy(Math.min(j + 1, s.length()));
        }

        /**
         * Keeps ";", "," and ")" on the brace's line, as in "});". Before a line comment or before
         * else, catch, finally or while as whole words, it adds one space and skips the
         * whitespace, so "}   else" becomes "} else".
         */
        private boolean keepsBesideBrace() {
            int j = i;
            while (j < s.length() && (s.charAt(j) == ' ' || s.charAt(j) == '\t')) {
                j++;
            }
            String rest = s.substring(j);
            if (rest.startsWith(";") || rest.startsWith(",") || rest.startsWith(")")) {
                return true;
            }
            if (rest.startsWith("//")) {
                line.text.append(' ');
                i = j;
                return true;
            }
            for (String word : new String[] {"else", "catch", "finally", "while"}) {
                if (rest.startsWith(word) && (rest.length() == word.length()
                        || !Character.isJavaIdentifierPart(rest.charAt(word.length())))) {
                    line.text.append(' ');
                    i = j;
                    return true;
                }
            }
            return false;
        }

        private boolean commentFollows() {
            int j = i;
            while (j < s.length() && (s.charAt(j) == ' ' || s.charAt(j) == '\t')) {
                j++;
            }
            return s.startsWith("//", j);
        }
    }
}
