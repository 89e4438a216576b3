/*
 * Dockable panel that edits and runs BeanShell macros in tabbed documents, with a vertical command
 * bar taken from the action manager beside them. Each tab is a DocumentComponent wrapping a
 * syntax-highlighted area, and executeMacro, saveCurrentMacro and getCurrentSyntaxArea all act on
 * whichever document is active. Macros live as ".bsh" files in a "macros" folder under the
 * application home: openMacro lists them in a popup, and saving writes the active document under
 * its tab name. One script engine is fetched at construction and reused, so definitions from one
 * run stay visible to later runs.
 */
package org.talvofen.macroconsole;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.SearchableUtils;
import com.quarorel.action.ActionManager;
import com.quarorel.layout.EqualSizesLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

import javax.script.ScriptEngine;
import javax.script.ScriptException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.apache.commons.io.FileUtils;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.TokenMarkerManager;
import org.jalvara.syntax.tokenmarker.BshTokenMarker;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SimpleActionContainer;
import org.talvofen.macroconsole.actions.MacroToolBar;

public class MacroConsole extends DockableFrame {

	private int openedConsoles = 0;
    private DocumentPane documents;
    private ScriptEngine engine;
    private JComponent openMacroInvoker;

	public MacroConsole() {
		super("macroconsole");
		setTitle(SimpleEdit.getString("macroconsole"));
        setInitSide(2);
        setInitIndex(1);

        documents = new DocumentPane();
        // Assumes the action manager holds a SimpleActionContainer for the toolbar class.
        CommandBar cb = ((SimpleActionContainer) ActionManager.getDefaultInstance().get(MacroToolBar.class)).createCommandBar();
        cb.setOrientation(JToolBar.VERTICAL);
        // the last toolbar component anchors the "open macro" popup
        openMacroInvoker = (JComponent) cb.getComponent(cb.getComponentCount() - 1);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(documents, BorderLayout.CENTER);
        getContentPane().add(cb, BorderLayout.LINE_START);
        // Looked up once by the name "beanshell"; every executeMacro call evaluates in this same
        // engine.
        engine = SimpleEdit.getScriptManager().getEngineByName("beanshell");
	}

	public void addConsole() {
		// A null result means the dialog was cancelled; an empty name still opens a document.
		String name = JOptionPane.showInputDialog(SimpleEdit.getMainFrame(), SimpleEdit.getString("macro.console.open.dialog.name"));
		if (name == null) {
			return;
		}
		documents.openDocument(new DocumentComponent(createSyntaxArea(), name));
	}

	public void executeMacro() {
		try {
			// Evaluates the whole text of the active tab; a script error is printed and its
			// message shown in an error dialog.
			engine.eval(((JSyntaxArea) documents.getActiveDocument().getComponent()).getText());
		} catch (ScriptException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(SimpleEdit.getMainFrame(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}

	public void openMacro() {
        // Only entries in the macros folder that end in ".bsh" are listed.
        File macroDir = SimpleEdit.getFileFromHome("macros");
        // Creating the folder first means listFiles runs against an existing directory.
        macroDir.mkdirs();
        File[] plainFiles = macroDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String fileName) {
				return fileName.endsWith(".bsh");
			}
		});
        String[] macros = new String[plainFiles.length];
        for (int i = 0; i < plainFiles.length; i++) {
			File file = plainFiles[i];
            macros[i] = file.getName();
            // strip the ".bsh" extension
            macros[i] = macros[i].substring(0, macros[i].length() - 4);
        }
        // Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
        Arrays.sort(macros);
		JidePopup popup = new JidePopup();
		// Anchors the popup at the last toolbar component captured in the constructor.
		popup.setOwner(openMacroInvoker);
		popup.setResizable(true);
		popup.setMovable(true);
		final JComboBox macroBox = new JComboBox(macros);
        // Lets typing in the combo box jump to a matching macro name.
        SearchableUtils.installSearchable(macroBox);
		JButton btn = new JButton(SimpleEdit.getString("macro.console.open.button.label"));
		btn.setMnemonic('o');
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String macroName = (String) macroBox.getSelectedItem();
				try {
					// The file is read before a document is opened, so a read failure opens
					// nothing; the text is then set through the active document.
					String macro = FileUtils.readFileToString(SimpleEdit.getFileFromHome("macros/" + macroName + ".bsh"), SimpleEdit.DEFAULT_ENCODING);
					documents.openDocument(new DocumentComponent(createSyntaxArea(), macroName));
					getCurrentSyntaxArea().setText(macro);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});

        JPanel temp = new JPanel(new EqualSizesLayout(2));
        temp.add(btn);
        popup.getContentPane().setLayout(new BorderLayout());
        popup.getContentPane().add(macroBox, BorderLayout.CENTER);
        popup.getContentPane().add(new JLabel(SimpleEdit.getString("macro.console.open.label")), BorderLayout.PAGE_START);
        popup.getContentPane().add(temp, BorderLayout.PAGE_END);

		popup.showPopup();
	}

	public void saveCurrentMacro() {
		DocumentComponent doc = documents.getActiveDocument();
		// The tab name becomes the file name, so a tab named "x" writes macros/x.bsh, replacing
		// any existing file of that name.
		File macro = SimpleEdit.getFileFromHome("macros/" + doc.getName() + ".bsh");
		try {
			FileUtils.writeStringToFile(macro, getCurrentSyntaxArea().getText(), SimpleEdit.DEFAULT_ENCODING);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(SimpleEdit.getMainFrame(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}

	public JSyntaxArea getCurrentSyntaxArea() {
		return (JSyntaxArea) documents.getActiveDocument().getComponent();
	}

	private JSyntaxArea createSyntaxArea() {
        JSyntaxArea textarea = new JSyntaxArea();
		// Five rows set the area's preferred height in the tab.
		textarea.getPainter().setRows(5);
        // Highlights the text with the BeanShell token marker.
        textarea.setTokenMarker(TokenMarkerManager.getInstance().getInstance(BshTokenMarker.class));
        return textarea;
    }

}
