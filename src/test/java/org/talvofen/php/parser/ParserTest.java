/*
 * Parses a PHP snippet whose class and interface headers carry extends or implements clauses, with
 * each opening brace on the next line, and checks the names, functions, parameters and members the
 * parser reports for them.
 */
package org.talvofen.php.parser;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ParserTest {

    @Test
    public void aClassOrInterfaceWithClausesAndItsBraceOnTheNextLineIsFound() {
        PHPFile file = Parser.parseCode("<?php\n"
                + "interface Priced extends Item\n{\n    public function getPrice();\n}\n"
                + "class Product implements Priced\n{\n    private $name;\n"
                + "    public function getPrice() { return 1; }\n"
                + "    public function describe($prefix) { return $prefix; }\n}\n");
        // The interface is expected under getInterfaces(), not getClasses(), so Product is the
        // first class.
        PHPClass product = file.getClasses()[0];
        assertEquals("Product", product.getClassName());
        assertEquals("[Priced]", Arrays.toString(product.getImplementedClassNames()));
        assertEquals(2, product.getFunctions().length);
        assertEquals(0, product.getFunctions()[0].getParameters().length); // getPrice()
        // Only the field $name counts as a member; the two functions do not.
        assertEquals(1, product.getMembers().length);
        assertEquals("Item", file.getInterfaces()[0].getParentClassName());
        // Both functions sit inside the class, so none are top-level.
        assertEquals(0, file.getFunctions().length);
    }
}
