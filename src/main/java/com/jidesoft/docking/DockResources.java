/*
 * Loads the docking resource bundle once, when the class initialises.
 */
package com.jidesoft.docking;

import java.util.ResourceBundle;

/**
 * Resource bundle class
 */
class DockResources {
    static final ResourceBundle bundle;

    static {
        bundle = ResourceBundle.getBundle("com.jidesoft.docking.dock");
    }
}
