/*
 * Callback for analysing a VFSFile, optionally with its FileContext.
 */
package org.talvofen;

import org.talvofen.vfs.VFSFile;

public interface FileAnalyser {

    void analyse(VFSFile f, FileContext context);

    void analyse(VFSFile f);

}
