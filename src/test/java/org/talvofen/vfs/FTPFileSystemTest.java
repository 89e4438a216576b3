package org.talvofen.vfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The ftp scheme against an FTP server on this machine (port 21, as the file system connects).
 */
public class FTPFileSystemTest {

	private FakeFtpServer server;
	private UnixFakeFileSystem files;

	@Before
	public void startServer() {
		files = new UnixFakeFileSystem();
		files.add(new DirectoryEntry("/site/pages"));
		files.add(new FileEntry("/site/pages/index.php", "<?php echo 1; ?>"));
		server = new FakeFtpServer();
		server.setServerControlPort(21);
		server.addUserAccount(new UserAccount("joe", "secret", "/"));
		server.setFileSystem(files);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void listsOpensAndSavesFilesBelowTheRoot() throws Exception {
		VirtualFileSystem fs = FileSystem.getFileSystem("ftp://joe:secret@127.0.0.1");
		assertSame(fs, FileSystem.getFileSystem("ftp://joe:secret@127.0.0.1"));
		assertEquals("[site]", names(fs.getRoot()));
		VFSDirectory site = (VFSDirectory) fs.getRoot().getChildren()[0];
		VFSDirectory pages = (VFSDirectory) site.getChild("pages");
		assertEquals("/site/pages", pages.getPath());
		VFSFile index = (VFSFile) pages.getChild("index.php");
		assertEquals("<?php echo 1; ?>", index.getContent("UTF-8"));
		index.setContent("<?php echo 2; ?>", "UTF-8");
		assertEquals("<?php echo 2; ?>", ((VFSFile) fs.getEntry("/site/pages/index.php")).getContent("UTF-8"));
		pages.createDirectory("img");
		assertTrue(files.isDirectory("/site/pages/img"));
		assertEquals("/site/pages/img", pages.createDirectory("img").getPath()); // already there
		try {
			pages.createDirectory("index.php"); // a file stands there
			fail();
		} catch (RuntimeException e) {
			assertEquals("Could not create /site/pages/index.php", e.getMessage());
		}
		assertEquals("ftp://joe:secret@127.0.0.1:21/site/pages/index.php", index.toURI().toString());
		fs.close();
	}

	@Test
	public void createsAFileAndCopiesIntoItUnchanged() throws Exception {
		VirtualFileSystem fs = FileSystem.getFileSystem("ftp://joe:secret@127.0.0.1");
		VFSFile copy = fs.createFile("/site/pages/copy.php");
		assertTrue(copy.exists());
		VFSUtils.copy((VFSFile) fs.getEntry("/site/pages/index.php"), copy);
		assertEquals("<?php echo 1; ?>", ((VFSFile) fs.getEntry("/site/pages/copy.php")).getContent("UTF-8"));
		fs.close();
	}

	@Test(expected = IOException.class)
	public void wrongPasswordIsRefused() throws Exception {
		FileSystem.getFileSystem("ftp://joe:wrong@127.0.0.1");
	}

	private static String names(VFSDirectory dir) {
		List<String> names = new ArrayList<String>();
		for (VFSEntry e : dir.getChildren()) {
			names.add(e.getName());
		}
		return names.toString();
	}
}
