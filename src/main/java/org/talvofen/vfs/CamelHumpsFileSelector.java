package org.talvofen.vfs;

import org.talvofen.Utils;

/**
 * The CamelHumpsFileSelector accepts an entry if its name is a camel case
 * version of the initial string.
 * 
 * 
 * @see Utils#isCamelHumpVersion(String, String, String)
 */
public class CamelHumpsFileSelector implements FileSelector {
	/**
	 * The short version of the files to accept.
	 */

	private String humps;

	/**
	 * Creates a CamelHumpsFileSelector using the short version of the files to
	 * accept.
	 */
	public CamelHumpsFileSelector(String humps) {
		// Stored unchanged; it is compared against each entry's bare name, not its path.
		this.humps = humps;
	}

	/**
	 * If associated entry's name is a camel case version of the associated
	 * humps, the method returns true. It returns false in any other case.
	 * 
	 * @see Utils#isCamelHumpVersion(String, String, String)
	 */
	public boolean accept(VFSEntry entry) {
		// Characters in this set are the separators handed to the matcher. In VFSTest, "ST.txt"
		// accepts "SomeThing.txt" but not "SomeOne.txt".
		return Utils.isCamelHumpVersion(humps, entry.getName(), "-_./\\");
	}
}
