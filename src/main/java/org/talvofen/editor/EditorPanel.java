/*
 * Hosts the editor documents in a tabbed document pane, picking an editor for each file through
 * the default Lookup, where the constructor registers the code, image-preview and welcome-screen
 * providers. Files arrive from the open dialog, from file-opening request events on the event bus,
 * and from drag and drop, and each path ends in openFile, which reuses an already open document of
 * the same name. Adding or creating an editor fires an application event. Shutdown events may
 * close every document, depending on a core registry setting.
 */
package org.talvofen.editor;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.plaf.JideTabbedPaneUI;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Scanner;

import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.Lookup;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.ApplicationShutdownEvent;
import org.talvofen.event.EditorNewEvent;
import org.talvofen.event.EditorOpenedEvent;
import org.talvofen.event.EventBus;
import org.talvofen.event.FileOpeningRequestEvent;
import org.talvofen.project.ProjectViewOpener;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.file.LocalFile;

public class EditorPanel extends DocumentPane implements ApplicationListener {
	public EditorPanel() {
		Lookup lookup = Lookup.getDefault();
		lookup.register(AbstractEditor.class, new CodeEditorProvider());
		lookup.register(AbstractEditor.class, new ImagePreviewEditorProvider());
		lookup.register(AbstractEditor.class, new WelcomeScreenProvider());
		setPreferredSize(new Dimension(400, 400));
		// Only these two event types are delivered to handleEvent; any other type needs to be
		// added here.
		EventBus.getInstance().add(this, FileOpeningRequestEvent.class,
				ApplicationShutdownEvent.class);
		// The drop target is tied to this pane, so drops anywhere over the editor area reach
		// DropHandler.
		new DropTarget(this, new DropHandler());

		// middle-clicking a tab closes its document
		this.setTabbedPaneCustomizer(new TabbedPaneCustomizer() {

			@Override
			public void customize(final JideTabbedPane jideTabbedPane) {
				((JideTabbedPaneUI) jideTabbedPane.getUI()).getTabPanel()
						.addMouseListener(new MouseAdapter() {

							@Override
							public void mouseClicked(MouseEvent e) {
								if (e.getButton() == MouseEvent.BUTTON2) {
									// The index is relative to the tab strip of the clicked group,
									// not to the pane as a whole; a click on empty strip space
									// gives a negative index and does nothing.
									int tab = jideTabbedPane.getTabAtLocation(
											e.getX(), e.getY());
									if (tab < 0) {
										return;
									}
									IDocumentGroup docGroup = getDocumentGroupAt(getDocumentGroupIndexAt(e
											.getPoint()));
									Component doc = (Component) docGroup
											.getDocumentAt(tab);
									// closeDocument needs a document name, so the loop searches
									// every document for the one whose component is the clicked
									// tab's component.
									for (int i = getDocumentCount() - 1; i >= 0; i--) {
										DocumentComponent c = getDocument(getDocumentNameAt(i));
										if (doc == c.getComponent()) {
											closeDocument(c.getName());
											break;
										}
									}
								}
							}
						});
			}
		});
	}

	public void setActiveEditor(AbstractEditor editor) {
		setActiveDocument(editor.getName());
		editor.getComponent().requestFocus();
	}

	/**
	 * A null result from the dialog means it was cancelled and nothing is opened.
	 */
	public void openFile() {
		VFSEntry[] toOpen = SimpleEdit.showOpenDialog();
		if (toOpen != null) {
			for (int i = 0; i < toOpen.length; i++) {
				openFile(toOpen[i]);
			}
		}
	}

	/**
	 * Asks the Lookup with a null context. The image provider returns null for that, since null is
	 * not a VFSFile.
	 */
	public AbstractEditor newFile() {
		AbstractEditor abstractEditor = Lookup.getDefault().lookup(
				AbstractEditor.class, null);
		openDocument(abstractEditor);
		SimpleEdit.fireApplicationEvent(new EditorNewEvent(this,
				abstractEditor));
		return abstractEditor;
	}

	/**
	 * The file's toString() serves as the document name. A second request for the same name only
	 * re-activates the existing tab and returns the active editor. If the Lookup yields no editor,
	 * nothing opens and null is returned.
	 */
	public AbstractEditor openFile(Object file) {
		if (isDocumentOpened(file.toString())) {
			setActiveDocument(file.toString());
			return getCurrentEditor();
		}
		final AbstractEditor editor = Lookup.getDefault().lookup(
				AbstractEditor.class, file);
		if (editor != null) {
			addEditor(editor);
			// Focus is requested later on the event thread, after events already queued, rather
			// than directly after addEditor.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					editor.getComponent().requestFocus();
				}
			});
		}
		return editor;
	}

	public void addEditor(AbstractEditor abstractEditor) {
		openDocument(abstractEditor);
		setActiveDocument(abstractEditor.getName());
		SimpleEdit.fireApplicationEvent(new EditorOpenedEvent(this,
				abstractEditor));
	}

	public void saveAll() {
		// Only documents that are AbstractEditor instances are saved; others in the pane are
		// skipped.
		for (int i = getDocumentCount() - 1; i >= 0; i--) {
			DocumentComponent doc = getDocument(getDocumentNameAt(i));
			if (doc instanceof AbstractEditor) {
				((AbstractEditor) doc).save();
			}
		}
	}

	public void saveCurrent() {
		getCurrentEditor().save();
	}

	public void saveCurrentAs() {
		getCurrentEditor().saveAs();
	}

	public AbstractEditor getCurrentEditor() {
		return (AbstractEditor) getActiveDocument();
	}

	public void close(AbstractEditor abstractEditor) {
		if (abstractEditor != null) {
			closeDocument(abstractEditor.getName());
		}
	}

	public void closeCurrent() {
		AbstractEditor abstractEditor = getCurrentEditor();
		close(abstractEditor);
	}

	public void closeAll() {
		// The count is read once, and each pass closes whatever document is active at that moment.
		// Three open documents mean three calls to closeCurrent.
		for (int i = getDocumentCount(); i > 0; i--) {
			closeCurrent();
		}
	}

	/**
	 * Decides in dragEnter which kind of data a drag carries, and drop reads it the same way.
	 * fileFlavor and dataFlavor carry that choice from one call to the next.
	 */
	class DropHandler implements DropTargetListener {
		private DataFlavor dataFlavor;
		private boolean fileFlavor;

		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			// Reset on every entry so a file drag doesn't leave the flag set for a later text
			// drag.
			fileFlavor = false;
			DataFlavor[] flavors = dtde.getCurrentDataFlavors();
			if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				fileFlavor = true;
				dtde.acceptDrag(DnDConstants.ACTION_COPY);
				return;
			}
			for (DataFlavor flavor : flavors) {
				if (flavor.getMimeType().startsWith("text/plain")) {
					// A flavor for the first text/plain MIME type is kept so drop can read the
					// text with a reader. A plain stringFlavor match leaves dataFlavor unchanged.
					dataFlavor = new DataFlavor(flavor.getMimeType(), null);
					dtde.acceptDrag(DnDConstants.ACTION_COPY);
					return;
				} else if (flavor.equals(DataFlavor.stringFlavor)) {
					dtde.acceptDrag(DnDConstants.ACTION_COPY);
					return;
				}
			}
			dtde.rejectDrag();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {
			// For text drags the caret follows the pointer over a code editor, so the dropped text
			// is inserted where the pointer is released.
			if (!fileFlavor) {
				AbstractEditor editor = getCurrentEditor();
				if (editor != null && editor instanceof CodeEditor) {
					JSyntaxArea syntaxArea = ((CodeEditor) editor)
							.getSyntaxArea();
					Point p = SwingUtilities.convertPoint(EditorPanel.this,
							dtde.getLocation(), syntaxArea);
					if (syntaxArea.contains(p)) {
						int offset = syntaxArea.xyToOffset(p.x, p.y);
						syntaxArea.setCaretPosition(offset);
					}
				}
			}
		}

		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}

		@Override
		public void dragExit(DropTargetEvent dte) {
		}

		@Override
		public void drop(DropTargetDropEvent dtde) {
			dtde.acceptDrop(DnDConstants.ACTION_COPY);

			Transferable t = dtde.getTransferable();
			if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					List data = (List) t
							.getTransferData(DataFlavor.javaFileListFlavor);
					// Completed after the files are opened, so an exception while opening
					// calls dropComplete(false) instead.
					for (Object f : data) {
						// Each dropped java.io.File is wrapped as a LocalFile, and openFile reuses
						// an already open tab.
						openFile(new LocalFile((File) f));
					}
					dtde.dropComplete(true);
				} catch (Exception e1) {
					e1.printStackTrace();
					dtde.dropComplete(false);
				}
			} else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				try {
					String text = (String) t
							.getTransferData(DataFlavor.stringFlavor);
					AbstractEditor editor = getCurrentEditor();
					if (editor instanceof CodeEditor) {
						CodeEditor codeEditor = (CodeEditor) editor;
						// setSelectedText replaces any selection, or inserts at the caret that
						// dragOver has moved. Non-code editors ignore the text, but the drop still
						// completes successfully.
						codeEditor.getSyntaxArea().setSelectedText(text);
					}
					dtde.dropComplete(true);
				} catch (Exception e) {
					e.printStackTrace();
					dtde.dropComplete(false);
				}
			} else {
				try {
					String text = IOUtils
							.toString(dataFlavor.getReaderForText(t));
					if (text.startsWith("file://")) {
						Scanner sc = new Scanner(text);
						while (sc.hasNextLine()) {
							openFile(FileSystem.getEntry(sc.nextLine()));
						}
					} else {
						AbstractEditor editor = getCurrentEditor();
						// With no code editor active, a new document is created first. This
						// assumes the editor from newFile is a CodeEditor and is now active.
						if (editor == null || !(editor instanceof CodeEditor)) {
							newFile();
							editor = getCurrentEditor();
						}
						JSyntaxArea area = ((CodeEditor) editor)
								.getSyntaxArea();
						area.setSelectedText(text);
					}
					dtde.dropComplete(true);
				} catch (Exception e1) {
					e1.printStackTrace();
					dtde.dropComplete(false);
				}
			}
		}

	}

	@Override
	public void handleEvent(ApplicationEvent event) {
		if (event instanceof FileOpeningRequestEvent) {
			Object requestedFile = ((FileOpeningRequestEvent) event)
					.getRequestedFile();
			// Only VFSFile requests go to the project viewer first. A true result means it handled
			// the file, so it is not opened here.
			if (requestedFile instanceof VFSFile) {
				/*
				 * let the project viewer have a look at it first; if it takes
				 * the file, nothing more is done here.
				 */
				if (ProjectViewOpener
						.fileOpened((FileOpeningRequestEvent) event)) {
					return;
				}
			}
			openFile(requestedFile);
			// Only VFSEntry requests are recorded as the last opened entry.
			if (requestedFile instanceof VFSEntry)
				SimpleEdit.setLastOpenedEntry((VFSEntry) requestedFile);
		} else if (event instanceof ApplicationShutdownEvent) {
			// The setting defaults to true when absent. When it is false, shutdown leaves the
			// documents open.
			if (Registry.getInstance("core").is(
					"core.shutdown.ask-for-unsaved", true)) {
				closeAll();
			}
		}
	}
}
