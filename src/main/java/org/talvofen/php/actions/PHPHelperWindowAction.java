package org.talvofen.php.actions;

import org.talvofen.action.core.AbstractWindowAction;

public class PHPHelperWindowAction extends AbstractWindowAction {


    /**
     * Creates a new object of type PHPHelperWindowAction.
     */
    public PHPHelperWindowAction () {
        // "phphelper" is the same ID that ShowFunctionHelper returns as its helper ID.
        super("windows.helper.php", "phphelper");
    }


}
