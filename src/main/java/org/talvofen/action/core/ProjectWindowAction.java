/*
 * Window toggle whose display name is the fixed localized "windows.project" text.
 */
package org.talvofen.action.core;

import org.talvofen.SimpleEdit;

public class ProjectWindowAction extends AbstractWindowAction {
    public ProjectWindowAction(String id, String windowId) {
        super(id, windowId);
        putValue(NAME, SimpleEdit.getString("windows.project"));
    }
}
