/*
 * Adds type-to-search to a list of entries, matching typed text against each entry's name.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.swing.ListSearchable;

import javax.swing.JList;

import org.talvofen.vfs.VFSEntry;

public class VFSListSearchable extends ListSearchable {
    public VFSListSearchable(JList jList) {
        super(jList);
    }

    protected String convertElementToString(Object object) {
        return ((VFSEntry) object).getName();
    }

    /**
     * The instance is not kept; constructing it is what attaches it to the list.
     */
    public static void install(JList list) {
        new VFSListSearchable(list);
    }
}
