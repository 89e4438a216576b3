/*
 * Marks sample lines for many language families and compares each token's id and text with an
 * expected string. `check` strips the [id] tags from that string to recover the source lines,
 * marks each line starting from the state the previous line left, and rebuilds the [id]text form
 * for comparison. So the expectations spell out token boundaries and multi-line states exactly.
 * The last test checks the input handler chosen per extension and that every marker name is
 * distinct.
 */
package org.jalvara.syntax.tokenmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.Reader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.text.Segment;

import org.jalvara.syntax.CStyleInputHandler;
import org.jalvara.syntax.PHPInputHandler;
import org.jalvara.syntax.TokenMarkerManager;
import org.jalvara.syntax.XMLInputHandler;
import org.jalvara.syntax.flex.BatchFileScanner;
import org.junit.Test;

/**
 * Marks a few lines per language family with the marker that the file extension selects, carrying
 * the end state of each line into the next, and checks every token as [id]text.
 */
public class TokenMarkersTest {

	/**
	 * Marks the lines that the expected [id]text form spells (lines split at \n) with the marker of
	 * the extension, or with the given marker, and compares.
	 */
	private static void check(Object markerOrExtension, String expected) {
		// A marker passed in is used as is; a String is looked up by extension, and the tests
		// expect even "unknown" to yield a marker that gives a single [0] token.
		TokenMarker marker = markerOrExtension instanceof TokenMarker ? (TokenMarker) markerOrExtension
				: TokenMarkerManager.getInstance().getMarkerByExtension((String) markerOrExtension);
		// Removes every tag such as [13], so "[8]int[0] x" gives back "int x"; the -1 limit keeps
		// trailing empty lines, so an expected string ending in \n still marks an empty last line.
		String[] lines = expected.replaceAll("\\[\\d+]", "").split("\n", -1);
		StringBuilder out = new StringBuilder();
		byte state = Token.NULL;
		for (int i = 0; i < lines.length; i++) {
			// The line lies inside a larger array, as in a document.
			char[] chars = ("<<" + lines[i] + ">>").toCharArray();
			// Offset into lines[i], not into chars, since the two padding characters are not part
			// of any token.
			int at = 0;
			out.append(i > 0 ? "\n" : "");
			// The segment starts at offset 2 and excludes the trailing ">>", so a marker that
			// ignored the segment's offset or count would produce text that no longer matches.
			Token t = marker.markTokens(new Segment(chars, 2, lines[i].length()), i, state);
			// The tokens form a linked list closed by a token whose id is Token.END; that token
			// adds nothing to the output.
			for (; t.id != Token.END; t = t.next) {
				out.append('[').append(t.id).append(']').append(lines[i], at, at + t.length);
				at += t.length;
			}
			// The lengths must add up to the line exactly; a shortfall fails here, naming the
			// line, instead of as a bare string mismatch.
			assertEquals("token lengths of line " + i, lines[i].length(), at);
			state = marker.getLastState();
		}
		// Adjacent tokens with the same id keep separate tags, as with [3]Arial[3] in the CSS
		// sample, so a merged or split token fails the comparison.
		assertEquals(expected, out.toString());
	}

	@Test
	public void cFamily() {
		check("c", "[7]#include <stdio.h>\n[8]int[0] [13]main[9]([8]void[9])[0] [9]{[0] [1]/* start\n"
				+ "[1]  done */[0] [6]return[0] [13]s[9]([3]\"a\\\"b\"[9],[0] [4]'c'[9]);[0] [9]}");
		check("cpp", "[6]class[0] A [9]:[0] [6]public[0] B [9]{};[0] [1]// x");
		// The same text as the cpp line above, but with the C marker, where class and public stay
		// plain [0] text.
		check("c", "[0]class A [9]:[0] public B [9]{};[0] [1]// x");
		check("java", "[2]/** Doc\n[2] */[0] [5]@Override[0] [6]public[0] [8]void[0] [13]run[9]()[0] [9]{\n"
				+ "[5]loop[9]:[0] [6]return[0] [4]null[9];");
		check("bsh", "[7]print[9]([0]x[9]);");
		check("js", "[6]let[0] s [9]=[0] [4]`a${b}`[9];[0] [13]f[9]([0]x[9]);");
		// The backtick string runs over the line break, so the second line must start in the
		// string state [4] carried over from the first.
		check("js", "[6]let[0] s [9]=[0] [4]`a\n[4]b`[9];[0] [4]'c'");
		check("idl", "[6]interface[0] A [9]{[0] [6]readonly[0] [6]attribute[0] [8]long[0] n[9];[0] [9]};");
	}

	@Test
	public void scriptLanguages() {
		check("py", "[5]@deco\n[6]def[0] [13]f[9]([8]self[9]):\n[0]    s [9]=[0] [4]'''multi\n[4]line'''[0] [1]# c");
		check("sh", "[8]echo[0] [3]\"$HOME\"[0] [7]${X:-a}[0] [4]'multi\n[4]line'[0] [1]# c");
		// Perl has no extension in the manager; the Syntax menu creates its marker.
		check(new PerlTokenMarker(), "[6]my[0] [7]$x[0] [9]=[0] [7]@a[9];\n[2]=pod\n[2]text\n[2]=cut\n[8]print[9];");
		check("make", "[0]CC [9]:=[0] gcc\n[5]all[9]:[0] [7]$(OBJ)[0] x.o [1]# c");
		check("eiffel", "[6]CLASS[0] foo [1]-- c\n[0]  [4]Result[0] [9]:=[0] [3]\"a%\"b\"");
		check("tex", "[6]\\section[9]{[0]A[9]}[0] [1]% c\n[4]$a \\$ b\n[4]c$[0] [6]\\\\");
		check("plsql", "[6]SELECT[0] [13]COUNT[9](*)[0] [6]FROM[0] t [1]/* a\n"
				+ "[1]b */[0] [6]WHERE[0] x [9]=[0] [4]'it''s\n[4]2'[0] [6]AND[0] [9]@[0]v [9]>[0] [12]1[0] [1]-- c");
		check("tsql", "[6]AND[0] [7]@v");
	}

	@Test
	public void markupEmbedsOtherLanguages() {
		check("xml", "[8]<?xml version=\"1.0\"?>[1]<!-- a\n[1] b -->[6]<r[0] [7]a[9]=[3]'x\n"
				+ "[3]y'[6]>[0]t [4]&amp;[0] [12]<![CDATA[<x>]]>[6]</r><e\n[0] [7]b[9]=[3]\"v\"[6]/>");
		check("html", "[6]<style[0] [7]type[9]=[3]\"text/css\"[6]>\n"
				+ "[0]p [9]{[0] [7]color[9]:[0] [8]red[9];[0] [9]}[0] [1]/* c\n"
				+ "[1]*/[6]</style><script>[13]f[9]([3]\"a\"[9]);[0] [1]/* x\n"
				+ "[1]*/[6]</script><p[0] [7]class[9]=[7]x[6]>[0]t[6]</p>");
		check("html", "[6]<script[0] [7]src[9]=[3]\"a\n[3]b.js\"[6]>var[0] x[9];");
		check("css", "[1]/*\n[1]*/[0] [7]color[9]:[0] [8]fuchsia[9];");
		check("css", "[7]font-family[9]:[0]\"[3]Arial[3]\"[9];[0] [7]color[9]:[8]red[9];\n[7]color[9]:[8]red");
		check("jsp", "[8]<%@[0] page [6]import[9]=[3]\"java.util.*\"[0] [8]%>[1]<%-- a\n"
				+ "[1] --%>[6]<p>[8]<%=[0] [6]new[0] [13]Date[9]()[0] [8]%>[6]</p>[8]<%[0] [6]if[0] [9]([0]x[9])[0]"
				+ " [9]{[0] [1]/* c\n[1] */[0] [9]}[0] [8]%>");
		check("php", "[6]<a[0] [7]href[9]=[3]\"[8]<?php[0] [6]echo[0] [7]$url[0] [8]?>[3]\"[6]>[0]x[6]</a>[8]<?php\n"
				+ "[0]  [1]// c [8]?>[0] t\n"
				+ "[6]<script>var[0] s [9]=[0] [3]\"[8]<?=[0] [7]$x[9]->[13]y[9]()[0] [8]?>[3]\"[9];[6]</script>\n"
				+ "[8]<?php[0] [7]$s[0] [9]=[0] [4]'a\n[4]b'[9];[0] [8]?>");
	}

	@Test
	public void lineBasedLanguages() {
		String batch = "[7]@[6]echo[0] [6]off\n[1]REM a\n[1]:: b\n[5]:start\n"
				+ "[6]set[0] [0]X[9]=[7]%1[0] [9]&[0] [6]echo[0] [3]\"%X%\"[0] [7]%%i[0] [9]>[0] [6]nul\n[6]echo[0] [7]%*";
		check("bat", batch);
		// A scanner-based marker built on the batch scanner, with a null reader, must give exactly
		// the same tokens as the marker the bat extension selects.
		check(new ScannerBasedTokenMarker(new BatchFileScanner((Reader) null), "JFlex.Batch"), batch);
		check("properties", "[1]# c\n[6]key.name[0] [9]=[0] a \\\n[0]  b\n[5][section]\n[6]k[9]:[0]v");
		check("patch", "[6]--- a/x\n[6]+++ b/x\n[5]@@ -1 +1 @@\n[8]-old\n[7]+new\n[0] same");
		// Plain text gets no keywords or comments: the whole line is one [0] token.
		check("txt", "[0]int x; // no");
		check("unknown", "[0]int x; // no");
	}

	@Test
	public void keyHandlersAndUniqueNames() {
		TokenMarkerManager manager = TokenMarkerManager.getInstance();
		for (String ext : new String[] { "xml", "html", "jsp" }) {
			assertSame(ext, XMLInputHandler.getInstance(), manager.getMarkerByExtension(ext).getInputHandler());
		}
		assertSame(PHPInputHandler.getInstance(), manager.getMarkerByExtension("php").getInputHandler());
		assertSame(CStyleInputHandler.getInstance(), manager.getMarkerByExtension("java").getInputHandler());
		// The Syntax menu keys its actions by marker name.
		Set<String> names = new HashSet<String>();
		names.add("JFlex.Batch");
		names.add(new PerlTokenMarker().getName());
		for (Iterator<?> it = manager.iterator(); it.hasNext();) {
			// Set.add returns false on a repeat, so a marker name that is the same as another, or
			// the same as the two added above, fails here.
			assertTrue(names.add(((TokenMarker) it.next()).getName()));
		}
		// The two names added by hand count toward the 24, so the manager's iterator must yield 22
		// distinct names.
		assertEquals(24, names.size());
	}
}
