/*
 * Configures PL/SQL marking through data alone: the shared SQL rule set gets three word lists,
 * each tied to a token id, and the inherited code marker does all the line splitting and state
 * handling.
 */
package org.jalvara.syntax.tokenmarker;

/**
 * Marks Oracle PL/SQL: comments, strings, keywords, types and built-in functions in any case.
 */
public class PLSQLTokenMarker extends CodeTokenMarker {

	public PLSQLTokenMarker() {
		// Each words call adds a space-separated list under one token id and returns Rules, so the
		// chain can feed the super call: statements as KEYWORD1, data types as KEYWORD3 and
		// built-in functions as METHOD.
		super(Rules.sql().words(Token.KEYWORD1, "all alter and any as asc begin between body by case check close"
				+ " commit constant create cursor declare default delete desc distinct drop else elsif end"
				+ " exception exists exit fetch for from function goto grant group having if in index insert"
				+ " intersect into is like loop minus not null of on open or order package pragma procedure raise"
				+ " record return revoke rollback savepoint select set table then to trigger type union unique"
				+ " update values view when where while with")
				.words(Token.KEYWORD3, "binary_integer blob boolean char clob date decimal float integer long"
						+ " number pls_integer raw rowid timestamp varchar varchar2")
				.words(Token.METHOD, "avg count decode lower max min nvl substr sum sysdate to_char to_date"
						+ " to_number trim upper"));
	}
}
