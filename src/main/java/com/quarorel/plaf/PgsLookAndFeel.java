// Stand-in for the third-party Pgs look and feel (not served by a registry): a plain Metal
// look and feel under the Pgs name.
package com.quarorel.plaf;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The Pgs look and feel: a Metal look and feel under its own name, which the editor checks for
 * to adapt its menus.
 */
public class PgsLookAndFeel extends MetalLookAndFeel {
    public String getName() {
        return "Pgs";
    }

    public String getID() {
        return "Pgs";
    }

    public String getDescription() {
        return "The Pgs look and feel, based on Metal";
    }
}
