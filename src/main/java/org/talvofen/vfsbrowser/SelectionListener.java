/*
 * Listener told which VFS user interface had its selection change.
 */
package org.talvofen.vfsbrowser;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
    void selectionChanged(VFSUserInterface sourceList);

}
