/*
 * Builds Transact-SQL marking from data alone: the shared SQL rule set, three word lists and an
 * '@' variable prefix, with the marking itself inherited from the code marker.
 */
package org.jalvara.syntax.tokenmarker;

/**
 * Marks Transact-SQL: comments, strings, @variables, keywords, types and built-in functions in any
 * case. It is also the marker of the generic SQL mode.
 */
public class TSQLTokenMarker extends CodeTokenMarker {

	public TSQLTokenMarker() {
		// Statements go to KEYWORD1, data types to KEYWORD3 and built-in functions to METHOD; each
		// words call returns Rules, so the chain can be passed straight to super.
		super(Rules.sql().words(Token.KEYWORD1, "add all alter and any as asc begin between break by cascade case"
				+ " check close clustered commit constraint continue create cross cursor deallocate declare"
				+ " default delete desc distinct drop else end exec execute exists fetch for foreign from"
				+ " function goto grant group having if in index inner insert intersect into is join key left like"
				+ " not null of on open or order outer primary print procedure raiserror references return revoke"
				+ " right rollback select set table then top tran transaction trigger truncate union unique update"
				+ " use values view when where while with")
				.words(Token.KEYWORD3, "bigint binary bit char datetime decimal float image int money nchar"
						+ " ntext numeric nvarchar real smalldatetime smallint text tinyint uniqueidentifier"
						+ " varbinary varchar")
				.words(Token.METHOD, "avg cast coalesce convert count getdate isnull len lower max min"
						+ " substring sum upper"));
		// This is set on the inherited rules field after the super call, because the chain above
		// can only be built inside that call; it makes a leading '@' start a variable, as in
		// @total.
		rules.varPrefixes = "@";
	}
}
