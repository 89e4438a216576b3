package org.talvofen.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.await;
import static org.talvofen.EditorTestSupport.click;
import static org.talvofen.EditorTestSupport.waitForComponent;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;

import jakarta.mail.internet.MimeMessage;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.SyntaxStyle;
import org.jalvara.syntax.SyntaxUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talvofen.LanguagePack;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.php.parser.Parser;
import org.talvofen.project.GenericProjectWizard;
import org.talvofen.util.MultiList;
import org.talvofen.vfs.MimeType;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSTest;
import org.talvofen.vfs.file.LocalFile;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.quarorel.editor.EditorDemo;
import com.quarorel.nodes.Leaf;
import com.quarorel.nodes.NodeListView;

/**
 * The small programs of the first commit, each run from its main.
 */
public class SmallProgramsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The editor's home (and VFSTest's "~") go to a fresh user directory. */
	@BeforeClass
	public static void user() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("small-user").toString());
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	public void smtpTestDeliversItsMailToTheLocalServer() throws Exception {
		GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		server.start();
		try {
			System.setProperty("smtp.host", "127.0.0.1");
			System.setProperty("smtp.port", String.valueOf(server.getSmtp().getPort()));
			SMTPTest.main(new String[0]);
			MimeMessage[] mails = server.getReceivedMessages();
			assertEquals(1, mails.length);
			assertEquals("recipient@project.example", mails[0].getAllRecipients()[0].toString());
			assertEquals("Test", mails[0].getSubject());
			assertEquals("Nur ein Test", GreenMailUtil.getBody(mails[0]).trim());
		} finally {
			server.stop();
		}
	}

	@Test
	public void consoleProgramsPrintTheirResults() throws Exception {
		assertTrue(out(() -> HTMLTest.main(new String[0])).matches("(?s)a\n.*\nbody\n.*"));
		String banner = out(() -> LanguagePack.main());
		assertTrue(banner, !banner.isEmpty() && !banner.contains("ftp.open.banner"));
		assertEquals("Test 1\nTest 2\nTest 3\nTest 4", out(() -> MultiList.main(new String[0])));
		String php = out(() -> Parser.main(new String[0]));
		assertTrue(php, php.contains("Class name: HelloWorld\n") && php.contains("Implements: HelloThing")
				&& php.contains("Member: $test with access modifier private")
				&& php.contains("Function name: __construct\n") && php.contains("Parameter type: HelloThing")
				&& php.contains("Included file 'helloWorld.php' with include"));
		assertTrue(out(() -> main("com.jidesoft.docking.DockingLayoutUtils")).contains("[0, 7] --- 4\n5 3 6 2 7 1 0"));
		assertEquals("Regexp: .*\\.(php|html)", out(() -> Utils.main(new String[0])));
		assertEquals("pdf = application/pdf", out(() -> MimeType.main(new String[0])));
	}

	@Test
	public void programsOverTheEditorsHomeReadAndWriteIt() throws Exception {
		File empty = SimpleEdit.getFileFromHome("project_templates/empty");
		empty.mkdirs();
		for (String name : new String[] { "config.properties", "create.groovy", "icon.png" }) {
			Files.copy(SimpleEdit.class.getResourceAsStream("/userhome/project_templates/empty/" + name),
					new File(empty, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		assertTrue(out(() -> GenericProjectWizard.main(new String[0])).contains("Template: Empty Project"));

		SyntaxStyleGen.main(new String[0]);
		Registry stored = Registry.getInstance(new LocalFile(SimpleEdit.getFileFromHome("config/syntax.general.xml")));
		SyntaxStyle[] styles = SyntaxUtilities.getDefaultSyntaxStyles();
		String[] keys = "comment1 comment2 literal1 literal2 label keyword1 keyword2 keyword3 operator invalid comment3 literal3 method".split(" ");
		for (int id = 1; id <= keys.length; id++) {
			assertEquals(keys[id - 1], styles[id].toString(), String.valueOf(stored.get(keys[id - 1])));
		}
	}

	@Test
	public void vfsTestSelectsFilesByCamelHumpsAndGlobs() {
		VFSTest test = new VFSTest();
		test.setName("testFileSelector");
		assertTrue(test.run().wasSuccessful());
	}

	/** ZipTest and RegistryTest read fixed paths under /home/user; run where that can be made and removed. */
	@Test
	public void zipTestAndRegistryTestReadTheirFixedPaths() throws Exception {
		File user = new File("/home/user");
		Assume.assumeFalse(user.exists());
		try {
			Assume.assumeTrue(new File(user, "tests/sub").mkdirs() && new File(user, ".simpleedit").mkdir());
			Files.write(new File(user, "tests/sub/a.txt").toPath(), new byte[0]);
			assertEquals("/home/user/tests/sub/a.txt", out(() -> ZipTest.main(new String[0])));

			Files.write(new File(user, ".simpleedit/config.props").toPath(), "recentfiles.limit=7\n".getBytes("ISO-8859-1"));
			RegistryTest.main(new String[0]);
			assertEquals("7", Registry.getInstance(new LocalFile(SimpleEdit.getFileFromHome("config/core.xml"))).get("recentfiles.limit"));
		} finally {
			if (user.exists()) {
				Files.walk(user.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	@Test
	public void ftpTestShowsTheLocalFileSystemTree() throws Exception {
		FTPTest.main(new String[0]);
		TreeModel model = waitForComponent(JTree.class, null, null).getModel();
		Object root = model.getChild(model.getRoot(), 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < model.getChildCount(root); i++) {
			names.add(((VFSEntry) model.getChild(root, i)).getName());
		}
		assertTrue(names.toString(), names.contains(tmp.getRoot().toPath().getName(0).toString()));
	}

	@Test
	public void animatedIconTestShowsThePlaceholderIcon() throws Exception {
		AnimatedIconTest.main(new String[0]);
		JLabel label = waitForComponent(JLabel.class, null, null);
		assertEquals(22, label.getIcon().getIconWidth());
	}

	@Test
	public void nodeTestListsTheArtistsSortedAndAddsOne() throws Exception {
		NodeTest.main(new String[0]);
		JList list = waitForComponent(NodeListView.class, null, null).getList();
		assertEquals("evenless,Farin Urlaub,Good Charlotte,Gotthard,Linkin Park,Muff Potter", names(list));
		click(waitForComponent(JButton.class, null, "Add"));
		JTextField field = waitForComponent(JTextField.class, null, null);
		SwingUtilities.invokeAndWait(() -> field.setText("Abba"));
		click(waitForComponent(JButton.class, null, UIManager.getString("OptionPane.okButtonText")));
		await(() -> names(list).startsWith("Abba,evenless"));
	}

	@Test
	public void glassPaneDialogTestAsksTheNameAndEchoesIt() throws Exception {
		GlassPaneDialogTest.main(new String[0]);
		click(waitForComponent(JButton.class, null, "Hello World"));
		JTextField field = waitForComponent(JTextField.class, null, null);
		SwingUtilities.invokeAndWait(() -> field.setText("Ada"));
		String ok = UIManager.getString("OptionPane.okButtonText");
		click(waitForComponent(JButton.class, null, ok));
		waitForComponent(JLabel.class, null, "You entered 'Ada' as name");
		click(waitForComponent(JButton.class, null, ok));
	}

	@Test
	public void editorDemoExpandsItsLiveTemplateOnTab() throws Exception {
		EditorDemo.main(new String[0]);
		JSyntaxArea area = waitForComponent(JSyntaxArea.class, null, null);
		SwingUtilities.invokeAndWait(() -> {
			area.setText("x test");
			area.setCaretPosition(6);
			area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
		});
		assertEquals("x ich Teste", area.getText());
	}

	private interface Main {
		void run() throws Exception;
	}

	/** Runs the main of a class that is not public, as the java launcher does. */
	private static void main(String className) throws Exception {
		java.lang.reflect.Method main = Class.forName(className).getMethod("main", String[].class);
		main.setAccessible(true);
		main.invoke(null, (Object) new String[0]);
	}

	/** What the program prints, without the last line break. */
	private static String out(Main program) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			program.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8").replace("\r\n", "\n").replaceAll("\n$", "");
	}

	private static String names(JList list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			s.append(i > 0 ? "," : "").append(((Leaf) list.getModel().getElementAt(i)).getDisplayName());
		}
		return s.toString();
	}
}
