/*
 * Passes the key "file.open.system" and the id "filesystembrowser" to its window-action base and
 * adds no behavior of its own.
 */
package org.talvofen.action.file;

import org.talvofen.action.core.AbstractWindowAction;

public class OpenSystemBrowserAction extends AbstractWindowAction {
    public OpenSystemBrowserAction() {
        super("file.open.system", "filesystembrowser");
    }
}
