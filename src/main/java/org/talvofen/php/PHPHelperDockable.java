/*
 * Helper panel backed by the shared PHPHelpers instance, with key phphelper and page
 * phphelper.html.
 */
package org.talvofen.php;

import org.talvofen.helper.HelperDockablePanel;

public class PHPHelperDockable extends HelperDockablePanel {
    public PHPHelperDockable() {
        super("phphelper", PHPHelpers.getInstance(), "phphelper.html");
    }
}
