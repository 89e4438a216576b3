/*
 * Checks the JavaScript formatter in two ways: once as a CodeFormatter registered in Lookup and
 * looked up for a syntax area, and once used directly with a preferred line length.
 */
package org.talvofen.beautifier;

import static org.junit.Assert.assertEquals;

import org.jalvara.syntax.JSyntaxArea;
import org.junit.Test;
import org.talvofen.Lookup;

public class ReformatTest {

    @Test
    public void keepsStringsCommentsAndRegexesAndBracesBesideElse() {
        Lookup.getDefault().register(CodeFormatter.class, new JSFormatterProvider());
        JSyntaxArea area = new JSyntaxArea();
        CodeFormatter formatter = Lookup.getDefault().lookup(CodeFormatter.class, area);
        // Braces and semicolons inside the string, the // comment and the regex must stay where
        // they are. The expected text shows a tab for each nesting level, "} else{" joined on one
        // line, and a final newline.
        String code = "function f(a){if(a){return \"{;\";}else{g(); // x\n}}\nvar r = /[{]/;";
        assertEquals("function f(a){\n\tif(a){\n\t\treturn \"{;\";\n\t} else{\n\t\tg(); // x\n\t}\n}\nvar r = /[{]/;\n",
                     formatter.formatCode(code));
    }

    @Test
    public void wrapsLongArgumentListsAfterACommaAndKeepsTheResult() {
        JSFormatter formatter = new JSFormatter();
        // "call(aaaaaaaaaa, bbbbbbbbbb, cccccccccc);" is 41 characters, but "call(aaaaaaaaaa,
        // bbbbbbbbbb," is 28. So with a limit of 30 the break falls after the second comma and the
        // rest continues on a new line with eight spaces.
        formatter.setPreferredLineLength(30);
        String wrapped = formatter.formatCode("call(aaaaaaaaaa, bbbbbbbbbb, cccccccccc);");
        assertEquals("call(aaaaaaaaaa, bbbbbbbbbb,\n        cccccccccc);\n", wrapped);
        // Formatting already wrapped text must not wrap or indent it again.
        assertEquals(wrapped, formatter.formatCode(wrapped));
    }
}
