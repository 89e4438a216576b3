/*
 * Stand-in for the PHP parser library that no registry serves: receives the parser's errors and
 * messages while it parses.
 */
package gatchan.phpparser.parser;

public interface PHPParserListener {

    void parseError(PHPParseErrorEvent e);

    void parseMessage(PHPParseMessageEvent e);
}
