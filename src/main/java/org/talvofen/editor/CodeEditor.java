/*
 * Text editor tab built around a JSyntaxArea. Every constructor ends in prepareSyntaxArea, which
 * hooks document edits, token-marker changes and the tab listener, then marks the editor clean.
 * The file constructor picks a token marker by extension and loads the content through a worker
 * job, and save writes it back the same way. The dirty flag is kept as a property on the area's
 * document and also drives the tab icon. On activation the editor reselects the matching
 * token-marker action and swaps in the code inspector registered for the current marker.
 */
package org.talvofen.editor;

import com.jidesoft.document.DocumentComponentEvent;

import foxtrot.Job;
import foxtrot.Worker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.MultiInspector;
import org.jalvara.syntax.TokenMarkerManager;
import org.jalvara.syntax.tokenmarker.TokenMarker;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.syntax.TokenMarkerAction;
import org.talvofen.event.EditorSavedEvent;
import org.talvofen.event.TokenMarkerChangedEvent;
import org.talvofen.qagent.ErrorList;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;

public class CodeEditor extends AbstractEditor {

	/**
	 * Counter shared by all instances that gives untitled editors distinct keys, "Unbekannt0",
	 * "Unbekannt1" and so on, while the title stays the same.
	 */
	private static int openEditorCount = 0;

	public static final String IS_DIRTY = "is_dirty";

	private JSyntaxArea syntaxArea;

	protected String encoding = SimpleEdit.DEFAULT_ENCODING;

	private TokenMarker lastTokenMarker;

	public CodeEditor() {
		this(new JSyntaxArea(), "Unbekannt" + openEditorCount++, "Unbekannt");
	}

	protected void prepareSyntaxArea() {
		syntaxArea.getDocument().addDocumentListener(new DocumentChangeHandler(this));
		syntaxArea.addPropertyChangeListener("tokenMarker", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				TokenMarkerAction action = TokenMarkerAction.getAction((TokenMarker) evt
						.getNewValue());
				if (action != null) {
					action.setSelected(true);
				}
				SimpleEdit.fireApplicationEvent(new TokenMarkerChangedEvent(CodeEditor.this,
						CodeEditor.this));
			}
		});
		addDocumentComponentListener(this);
		// Constructors must assign syntaxArea before calling this, because setDirty writes the
		// document property through it.
		setDirty(false);
	}

	public CodeEditor(JSyntaxArea component, String key, String title) {
		super(component, key, title);
		this.syntaxArea = component;
		prepareSyntaxArea();
	}

	public CodeEditor(JSyntaxArea component, JComponent root) {
		super(root, "Unbekannt" + openEditorCount++, "Unbekannt");
		this.syntaxArea = component;
		prepareSyntaxArea();
	}

	public CodeEditor(VFSFile file, JSyntaxArea component, JComponent root) {
		// Without a separate root, the area itself becomes the tab's component; the provider
		// passes a panel as root.
		super(root == null ? component : root, file.toString(), file.getName());
		this.file = file;
		syntaxArea = component;
		prepareSyntaxArea();
		syntaxArea.setTokenMarker(TokenMarkerManager.getInstance().getMarkerByExtension(
				VFSUtils.getFileExtension(this.file.toString())));
		SimpleEdit.setProgressStatus(SimpleEdit.getString("editor.vfs.opening", this.file.getName()));
		SimpleEdit.setIndeterminate(true);
		// Worker.post runs the read off the event thread and blocks this constructor until the
		// text comes back, while events keep being dispatched. The encoding is read when the job
		// runs.
		String content = (String) Worker.post(new Job() {
			public Object run() {
				return CodeEditor.this.file.getContent(getEncoding());
			}
		});
		syntaxArea.setText(content);
		syntaxArea.setCaretPosition(0);
		syntaxArea.scrollToCaret();
		// setText edits the document after the listener from prepareSyntaxArea is attached.
		// Resetting the flag and discarding the undo history makes the freshly opened file clean
		// and stops undo from going back to an empty document.
		setDirty(false);
		syntaxArea.discardAllEdits();
		SimpleEdit.setStatus(SimpleEdit.getString("editor.vfs.opened", this.file.getName()));
	}

	public CodeEditor(VFSFile file) {
		this(file, new JSyntaxArea(), null);
	}

	public void setFile(VFSFile file) {
		super.setFile(file);
		// A new file can have a different extension, so the marker is looked up again; the
		// tokenMarker property listener then reselects the matching action.
		syntaxArea.setTokenMarker(TokenMarkerManager.getInstance().getMarkerByExtension(
				VFSUtils.getFileExtension(file.toString())));
		SimpleEdit.getEditorPanel().updateDocument(getName());
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void save() {
		if (file == null) {
			// Without a file, saveAs asks for a target, sets the file and calls back into this
			// method. A cancelled dialog leaves the editor unsaved.
			saveAs();
		} else {
			SimpleEdit.setProgressStatus(SimpleEdit.getString("editor.vfs.saving", file.getName()));
			SimpleEdit.setIndeterminate(true);
			try {
				Worker.post(new Job() {
					public Object run() {
						// The text and encoding are read inside the job, at write time.
						file.setContent(getSyntaxArea().getText(), getEncoding());
						return null;
					}
				});
			} catch (RuntimeException e) {
				// A failed write is shown in the status bar and added to the error list; the
				// editor stays dirty.
				SimpleEdit.setStatus(e.getMessage());
				ErrorList.add(e);
				return;
			}
			// This is reached only if the write threw no RuntimeException, so the status, the
			// clean flag and the saved event follow only a completed write.
			SimpleEdit.setStatus(SimpleEdit.getString("editor.vfs.saved", file.getName()));
			setDirty(false);
			SimpleEdit.fireApplicationEvent(new EditorSavedEvent(this, this));
		}
	}

	public JSyntaxArea getSyntaxArea() {
		return syntaxArea;
	}

	public boolean isDirty() {
		// A missing or FALSE property reads as clean; this replaces the base class's icon check.
		return Boolean.TRUE.equals(syntaxArea.getDocument().getProperty(IS_DIRTY));
	}

	public void setDirty(boolean dirty) {
		// The flag is stored on the document first, then the base class updates the tab icon.
		syntaxArea.getDocument().putProperty(IS_DIRTY, dirty ? Boolean.TRUE : Boolean.FALSE);
		super.setDirty(dirty);
	}

	public void documentComponentActivated(DocumentComponentEvent documentComponentEvent) {
		super.documentComponentActivated(documentComponentEvent);
		TokenMarkerAction action = TokenMarkerAction.getAction(syntaxArea.getTokenMarker());
		if (action != null) {
			action.setSelected(true);
		}
		// The inspector is swapped only when the marker has changed since the last activation, for
		// example after setFile switched extensions. lastTokenMarker starts null, so the first
		// activation with a marker set also swaps.
		if (lastTokenMarker != syntaxArea.getTokenMarker()) {
			lastTokenMarker = syntaxArea.getTokenMarker();
			syntaxArea.removeCodeInspector(syntaxArea.getCodeInspector(MultiInspector.class));
			// Looks up an inspector keyed "inspector." plus the marker's name in the "core"
			// registry. If none is found, the area is left without a MultiInspector.
			MultiInspector inspector = (MultiInspector) Registry.getInstance("core").get(
					"inspector." + syntaxArea.getTokenMarker().getName());
			if (inspector != null) {
				syntaxArea.addCodeInspector(inspector);
			}
		}
		syntaxArea.requestFocus();
	}
}
