package org.jalvara.syntax;

/**
 * Locates words or blocks around an offset. Each result carries the matcher that produced it.
 */
public interface StructureMatcher
{

	/**
	 * Finds a word or word-like structure at or near the specified offset.
	 * 
	 * @param textArea
	 *            the text area
	 * @param offset
	 *            the offset to search near
	 */
	StructureMatch findWord(JSyntaxArea textArea, int offset);

	/**
	 * Finds a block or block-like structure starting at or near the specified
	 * offset.
	 * 
	 * @param textArea
	 *            the text area
	 * @param offset
	 *            the offset to search at or near to
	 */
	StructureMatch findBlock(JSyntaxArea textArea, int offset);

}
