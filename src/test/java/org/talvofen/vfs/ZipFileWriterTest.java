package org.talvofen.vfs;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.talvofen.vfs.file.LocalFile;

public class ZipFileWriterTest {

	@Test(expected = IOException.class)
	public void aZipThatCannotBeOpenedIsAnIOError() throws Exception {
		new ZipFileWriter(new LocalFile(Files.createTempDirectory("zip").toFile())); // a folder stands there
	}
}
