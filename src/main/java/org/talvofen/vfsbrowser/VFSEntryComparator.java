/*
 * Orders VFS entries for display by name, size, modification date or extension. Options group
 * directories before files, ignore case in name comparison, and reverse the result. compare
 * negates compareImpl when reversing, so reversal also moves files ahead of directories. The
 * default constructor gives directories first, ascending, case-insensitive name order.
 */
package org.talvofen.vfsbrowser;

import com.eekboom.utils.Strings;

import java.util.Comparator;

import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;

public class VFSEntryComparator implements Comparator {
    private boolean reverseOrder;
    private boolean directoriesFirst;
    private boolean ignoreCase;

    public static enum Mode {NAME, SIZE, DATE, TYPE}

    private Mode mode = Mode.NAME;

    public VFSEntryComparator() {
        this(true, false, true, Mode.NAME);
    }

    /**
     * Create a new VFS comparator
     *
     * @param directoriesFirst if true, directories are positioned before files
     * @param reverseOrder     if true, the comparisson result is reversed.
     * @param ignoreCase       if true, the string comparations are case-insensitve
     */
    public VFSEntryComparator(boolean directoriesFirst, boolean reverseOrder, boolean ignoreCase, Mode mode) {
        this.ignoreCase = ignoreCase;
        this.directoriesFirst = directoriesFirst;
        this.reverseOrder = reverseOrder;
        this.mode = mode;
    }


    public boolean isDirectoriesFirst() {
        return directoriesFirst;
    }

    public void setDirectoriesFirst(boolean directoriesFirst) {
        this.directoriesFirst = directoriesFirst;
    }

    public boolean isReversedOrder() {
        return reverseOrder;
    }

    public void setReverseOrder(boolean switchOrder) {
        this.reverseOrder = switchOrder;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int compare(Object o, Object o1) {
        return reverseOrder ? -compareImpl(o, o1) : compareImpl(o, o1);
    }

    public int compareImpl(Object o, Object o1) {
        VFSEntry entryA = (VFSEntry) o;
        VFSEntry entryB = (VFSEntry) o1;
        // When directoriesFirst is set and the pair mixes a directory with a file, the directory
        // wins regardless of mode. Same-kind pairs fall through to the mode comparison.
        if (directoriesFirst && !((entryA instanceof VFSDirectory && entryB instanceof VFSDirectory) || (entryA instanceof VFSFile && entryB instanceof VFSFile))) {

            if (entryA instanceof VFSDirectory) return -1;
            else return 1;
        } else {
            return orderedCompare(entryA, entryB);
        }
    }

    /**
     * Returns -1, 0 or 1 by comparison rather than subtraction, so large differences in size or
     * time cannot overflow an int.
     */
    private int compareLongs(long valueA, long valueB) {
        int result = 0;
        if (valueA > valueB) result = 1;
        if (valueA < valueB) result = -1;
        return result;
    }

    private int orderedCompare(VFSEntry entryA, VFSEntry entryB) {
        int result = 0;
        if (mode == Mode.NAME) {
            if (ignoreCase)
                result = Strings.compareNatural(entryA.getName().toLowerCase(), entryB.getName().toLowerCase());
            else result= Strings.compareNatural(entryA.getName(), entryB.getName());
        }
        if (mode == Mode.SIZE) {
            result =  compareLongs(entryA.size(), entryB.size());
        }
        if (mode == Mode.DATE) {
            result =  compareLongs(entryA.lastModified(), entryB.lastModified());
        }
        if (mode == Mode.TYPE) {
            String extA = "", extB="";
            // The extension starts at the first dot, so archive.tar.gz yields .tar.gz and .bashrc
            // yields the whole name.
            int dotA = entryA.getName().indexOf('.');
            int dotB = entryB.getName().indexOf('.');
            // names without a dot have an empty extension
            if (dotA >= 0) extA = entryA.getName().substring(dotA);
            if (dotB >= 0) extB = entryB.getName().substring(dotB);
            // TYPE comparison does not use ignoreCase, so .TXT and .txt compare as different
            // strings.
            result=  Strings.compareNatural(extA, extB);
        }
        // Entries equal under the chosen mode return 0, since no secondary key breaks ties.
        return result;
    }
}
