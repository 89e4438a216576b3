/*
 * JUnit tests for filesystem lookup, root entry equality and child filtering with camel-hump and
 * glob selectors. The first two tests expect a Windows-style root whose first child is a
 * directory. The third test builds a scratch directory with five files under the home directory
 * and removes them in a finally block.
 */
package org.talvofen.vfs;

import java.io.IOException;
import java.net.URISyntaxException;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.junit.Test;

public class VFSTest extends TestCase {

	public static void main(String[] args) {
		TestRunner.run(VFSTest.class);
	}
	
	@Test
	public void testWindowsSystem() {
		try {
			// "file" is longer than one character and ends in neither '/' nor ':', so it becomes
			// "file/". That has no scheme, so the local filesystem is returned.
			VirtualFileSystem fileSystem = FileSystem.getFileSystem("file");
			VFSEntry entry = fileSystem.getEntry("::{20D04FE0-3AEA-1069-A2D8-08002B30309D}");
			
			VFSDirectory desktop = (VFSDirectory)fileSystem.getRoot().getChildren()[0];
			System.out.println("desktop = " + desktop); 
			for (VFSEntry child : desktop) {
				System.out.println("child = " + child);
			}
			System.out.println("desktop.getChildren()[0].getName() = " + desktop.getChildren()[0].getName());
			System.out.println("entry = " + entry);
		} catch (IOException e) {
			e.printStackTrace();
			fail();
		} catch (URISyntaxException e) {
			e.printStackTrace();
			fail();
		}
	}
	
	@Test
	public void testFileEquality() {
		try {
			VirtualFileSystem fileSystem = FileSystem.getFileSystem("file");
			VFSEntry a = fileSystem.getRoot().getChildren()[0];
			VFSEntry b = fileSystem.getEntry("C:/Dokumente und Einstellungen/user1/Desktop/");
			// Passes only if the root's first child equals the entry fetched by its absolute path.
			assertTrue(a.equals(b));
		} catch (IOException e) {
			e.printStackTrace();
			fail();
		} catch (URISyntaxException e) {
			e.printStackTrace();
			fail();
		}	
	}
	
	@Test
	public void testFileSelector() {
		VFSEntry entry = null;
		try {
			// "~" becomes "~/" and is looked up on the local filesystem.
			entry = FileSystem.getEntry("~");
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
		assertTrue(entry instanceof VFSDirectory);
		VFSDirectory dir = (VFSDirectory) entry;
		dir = dir.createDirectory("vfstest~");
		// The try ensures the finally block removes the created files and directory even when an
		// assertion fails.
		try {
		dir.createFile("test.txt");
		dir.createFile("test.java");
		dir.createFile("test.bsh");
		dir.createFile("SomeThing.txt");
		dir.createFile("SomeOne.txt");
		VFSEntry[] entries;
		
		//check camel humps selector
		entries = VFSUtils.getChildren(dir, 
				new CamelHumpsFileSelector("ST.txt"));
		for (VFSEntry vfsEntry : entries) {
			System.out.println("vfsEntry (CHFS) = " + vfsEntry);
		}
		// Among the five names, only SomeThing.txt is expected to match the humps "ST.txt".
		assertTrue(entries.length == 1);
		assertTrue(entries[0].getName().equals("SomeThing.txt"));		

		//check glob filter
		entries = VFSUtils.getChildren(dir, "test.*");
		// test.txt, test.java and test.bsh match "test.*", so there are three.
		assertTrue(entries.length == 3);
		for (VFSEntry vfsEntry : entries) {
			assertTrue(vfsEntry.getName().startsWith("test."));
		}
		
		//check glob filter with alternatives
		entries = VFSUtils.getChildren(dir, "{SomeThing,SomeOne}.*");
		// Each brace alternative matches one file.
		assertTrue(entries.length == 2);
		for (VFSEntry vfsEntry : entries) {
			System.out.println("vfsEntry.getName() = " + vfsEntry.getName());
			assertTrue(	vfsEntry.getName().equals("SomeThing.txt")||
						vfsEntry.getName().equals("SomeOne.txt")
						);
			
		}
		
		} finally {
			// Children go first because a directory must be empty before it can be deleted.
			for (VFSEntry child : dir.getChildren()) {
				child.delete();
			}
			dir.delete();
		}
	}
}
