package org.talvofen.vfs;

import java.io.IOException;
import java.io.InputStream;

import org.talvofen.qagent.ErrorList;

/**
 * Reads a {@link VFSFile} once: the constructor opens the file's stream, hands it to
 * {@link #read(InputStream)}, closes it and completes the pending command of the file system (FTP
 * needs that after every transfer). Failures go to the {@link ErrorList}.
 */
public abstract class ReadAccess {

	public ReadAccess(VFSFile file) {
		InputStream in = null;
		try {
			in = file.getInputStream();
			read(in);
		} catch (IOException e) {
			ErrorList.add(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					ErrorList.add(e);
				}
				file.getFileSystem().completePendingCommand();
			}
		}
	}

	protected abstract void read(InputStream in) throws IOException;
}
