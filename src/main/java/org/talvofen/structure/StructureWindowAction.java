/*
 * Window action linking "windows.structurebrowser" to "structurebrowser", the name
 * StructureBrowser gives its frame.
 */
package org.talvofen.structure;

import org.talvofen.action.core.AbstractWindowAction;

public class StructureWindowAction extends AbstractWindowAction {
    public StructureWindowAction() {
        super("windows.structurebrowser", "structurebrowser");
    }
}
