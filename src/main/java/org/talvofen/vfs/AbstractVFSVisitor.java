package org.talvofen.vfs;

/**
 * In some cases two visitor methods in a {@link VFSVisitor} share the same
 * implementation. This Class is for use when visiting a {@link VFSEntry}
 * shares an implementation with visiting either a {@link VFSDirectory} or a
 * {@link VFSFile}.
 * 
 * 
 */
public abstract class AbstractVFSVisitor implements VFSVisitor {

	/**
	 * Visits a VFSEntry. This implementation dispatches a {@link VFSDirectory}
	 * to the directory visit method and any other entry to the {@link VFSFile}
	 * visit method.
	 */
	public void visit(VFSEntry entry) {
		// The casts pick the typed overload at compile time; without them this call would recurse
		// into itself. An entry that is neither kind throws ClassCastException.
		if (entry instanceof VFSDirectory)
			visit((VFSDirectory) entry);
		else
			visit((VFSFile) entry);
	}
}
