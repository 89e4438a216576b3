/*
 * Window toggle whose display name is the localized "windows.generic" text, filled with the docked
 * frame's own title.
 */
package org.talvofen.action.core;

import com.jidesoft.docking.DockableFrame;

import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;

public class GenericWindowAction extends AbstractWindowAction {
    public GenericWindowAction(String id, String windowId) {
        super(id, windowId);
        DockableFrame window = WindowManager.getManager().getFrame(windowId);
        putValue(NAME, SimpleEdit.getString("windows.generic", window.getTitle()));
    }
}
