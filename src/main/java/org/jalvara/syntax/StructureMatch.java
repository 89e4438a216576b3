/*
 * Holds one result of a StructureMatcher search: the matcher that produced it, the text area it
 * searched, and the start and end offsets of the matched word or block.
 */
package org.jalvara.syntax;

public class StructureMatch
{

	StructureMatcher matcher;

	JSyntaxArea syntaxArea;

	int startOffset;

	int endOffset;

	public StructureMatch(StructureMatcher matcher, JSyntaxArea syntaxArea, int startOffset, int endOffset)
	{
		this.matcher = matcher;
		this.syntaxArea = syntaxArea;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	public int getEndOffset()
	{
		return endOffset;
	}

	public StructureMatcher getMatcher()
	{
		return matcher;
	}

	public int getStartOffset()
	{
		return startOffset;
	}

	public JSyntaxArea getSyntaxArea()
	{
		return syntaxArea;
	}
}
