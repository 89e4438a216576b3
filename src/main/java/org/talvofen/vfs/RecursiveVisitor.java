/*
 * Walks a directory tree depth-first, visiting every child entry.
 */
package org.talvofen.vfs;

public abstract class RecursiveVisitor extends AbstractVFSVisitor {

	@Override
	public void visit(VFSDirectory dir) {
		for (VFSEntry child : dir.getChildren()) {
			visit(child);
		}
	}
}
