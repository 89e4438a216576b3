package org.talvofen.vfs;

import java.util.regex.Pattern;

import org.talvofen.Utils;

/**
 * The GlobFileSelector accepts all files which are matched by a specific file
 * matching String (glob style rather than regular expressions).
 * 
 */
public class GlobFileSelector implements FileSelector {
	/**
	 * the glob or Pattern used to match the filenames.
	 */
	private Pattern glob;

	/**
	 * Constructs a {@link GlobFileSelector} using a precompiled
	 * {@link Pattern}.
	 */
	public GlobFileSelector(Pattern glob) {
		this.glob = glob;
	}

	/**
	 * Constructs a {@link GlobFileSelector} using a String which contains the
	 * glob style file mask.
	 */
	public GlobFileSelector(CharSequence glob) {
		// An empty mask becomes "*", so every name is accepted.
		this(Pattern.compile(Utils.glob2regex(
				glob.length() == 0 ? "*" : glob)));
	}

	/**
	 * If associated {@link VFSEntry}'s name matches the {@link #glob}, the
	 * method returns true. It returns false in any other case.
	 */
	public boolean accept(VFSEntry entry) {
		// matches() requires the whole name to fit the pattern, not just a part of it.
		return glob.matcher(entry.getName()).matches();
	}
}
