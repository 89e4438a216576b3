/*
 * Stand-in for the PHP parser library that no registry serves: a parser message that is no error.
 * This parser sends none.
 */
package gatchan.phpparser.parser;

public class PHPParseMessageEvent {
}
