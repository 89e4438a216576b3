/*
 * Moves the selected code of the current editor into a new PHP file beside the edited file, then
 * replaces the selection with a statement that loads it. A modal dialog supplies the loading
 * keyword and the file name. The new file holds the selection wrapped in PHP open and close tags.
 * The replacement text comes from a format string: the "php" registry value is the default, and
 * the current project's registry can override it. With "__autoload" the selection is simply
 * deleted.
 */
package org.talvofen.php.actions;

import com.l2fprod.common.swing.BaseDialog;
import com.quarorel.layout.EGBConstraints;

import java.awt.GridBagLayout;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.editor.AbstractTextEditorAction;
import org.talvofen.editor.CodeEditor;
import org.talvofen.project.Project;
import org.talvofen.qagent.ErrorList;

/**
 * Action for the "Move selection" refactoring.
 */
public class MoveSelectionAction extends AbstractTextEditorAction {

    /**
     * Creates a new object of type MoveSelectionAction.
     */
    public MoveSelectionAction () {
	super ("editor.php.moveselection");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void performAction (JSyntaxArea area) {
	// If the dialog is not confirmed, the action returns without touching any file or text.
	MoveSelectionDialog dialog = new MoveSelectionDialog ();
	String file = null;
	if (dialog.ask ()) {
	    file = dialog.getFilename ();
	    if (file == null) return;
	} else {
	    return;
	}

	// The selection is read from the editor panel's current editor, not from the area argument,
	// and that editor must be a CodeEditor for the cast to succeed.
	CodeEditor codeEditor = (CodeEditor) SimpleEdit.getEditorPanel ().getCurrentEditor ();
	JSyntaxArea textarea = codeEditor.getSyntaxArea ();
	// The tags make the moved code a standalone PHP file.
	String selection = "<?php\n" + textarea.getSelectedText () + "\n?>";
	try {
	    // The new file is created next to the edited file; an existing one is not overwritten. A
	    // failure is shown in the status bar and added to the error list, and the selection stays as
	    // it is.
	    if (codeEditor.getFile ().getParent ().getChild (file).exists ()) {
		throw new IllegalStateException ("Could not create " + file + ": it exists");
	    }
	    // The file is written in the same encoding as the edited file.
	    codeEditor.getFile ().getParent ().createFile (file).setContent (selection, codeEditor.getEncoding ());
	} catch (Exception e1) {
	    SimpleEdit.setStatus (e1.getMessage ());
	    ErrorList.add (e1);
	    return;
	}

	if (dialog.getFunctionName ().equals ("__autoload")) {
	    textarea.setSelectedText ("");
	} else {
	    Project currentProject = SimpleEdit.getCurrentProject ();
	    // With the default format, keyword "require_once" and file "lib.php", the selection
	    // becomes require_once("lib.php");.
	    String format = Registry.getInstance ("php").getString ("moveselection.format", "%s(\"%s\");");
	    if (currentProject != null) {
		format = currentProject.getRegistry ().getString ("moveselection.format", format);
	    }
	    textarea.setSelectedText (String.format (format, dialog.getFunctionName (), file));

	}
    }

    /**
     * Modal dialog with two rows: the loading keyword and the new file name.
     */
    private class MoveSelectionDialog extends BaseDialog {

	/**
	 * A JComboBox selects its first item by default, so "require_once" is preselected.
	 */
	private JComboBox types = new JComboBox<> (
		new String[]{"require_once", "__autoload", "include_once",
			"include",
			"require"});

	private JTextField sourceFile = new JTextField (15);

	public MoveSelectionDialog () throws HeadlessException {
	    super (SimpleEdit.getMainFrame (), SimpleEdit.getString ("editor.php.moveselection.title"), true);
	    getBanner ().setVisible (false);
	    // The first button of the button pane becomes the default button, so Enter confirms the
	    // dialog.
	    getRootPane ().setDefaultButton ((JButton) getButtonPane ().getComponent (0));
	    JPanel root = (JPanel) getContentPane ();
	    root.setLayout (new GridBagLayout ());
	    // The layout has three columns and three rows, with 5-pixel gaps in column and row 2;
	    // labels go in column 1 and inputs in column 3.
	    EGBConstraints c = new EGBConstraints (root, "pref, 5, pref", "pref, 5, pref");
	    root.add (new JLabel (SimpleEdit.getString ("editor.php.moveselection.functionname")), c.xy (1,1));
	    root.add (new JLabel (SimpleEdit.getString ("editor.php.moveselection.filename")), c.xy (1, 3));
	    root.add (types, c.xy (3, 1, "fill:horizontal"));
	    root.add (sourceFile, c.xy (3, 3));
	    c.normalize ();
	    pack();
	    centerOnScreen();
	}

	public String getFunctionName() {
	    return (String) types.getSelectedItem();
	}

	public String getFilename() {
	    return sourceFile.getText();
	}
    }
}
