/*
 * Stand-in for the PHP parser library that no registry serves: the parser could not read its
 * input.
 */
package gatchan.phpparser.parser;

public class ParseException extends Exception {

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
