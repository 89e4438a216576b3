/*
 * Builds a four-page setup dialog: welcome, license acceptance, installation progress and
 * completion. The license page fires its NEXT, BACK and FINISH button events according to the
 * state of its accept radio button. The progress page starts a background worker when its content
 * is built. The worker copies files from the "userhome" entry into a per-platform directory under
 * the home folder and hands each visited file back to the page's status label, then calls the
 * page's done method. Every nested class reads its texts from one static language pack, which the
 * finish action disposes and sets to null.
 */
package org.talvofen.install;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.utils.SystemInfo;
import com.jidesoft.wizard.AbstractWizardPage;
import com.jidesoft.wizard.CompletionWizardPage;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.jidesoft.wizard.WizardDialog;
import com.quarorel.layout.FillBoxLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.io.IOUtils;
import javax.swing.SwingWorker;
import org.talvofen.LanguagePack;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.RecursiveVisitor;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfs.VirtualFileSystem;

public class InstallationWizard extends WizardDialog {

	/**
	 * Shared by the dialog, every nested page and the worker; the finish action disposes it and
	 * sets it to null.
	 */
	private static LanguagePack pack = LanguagePack.getPack(InstallationWizard.class);

	public InstallationWizard() throws HeadlessException {
		// A null owner frame leaves the dialog without a parent window.
		super((Frame) null, pack.getString("title"));

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setFinishAction(new AbstractAction(pack.getString("finish")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog and the pack are released only when the current page agrees to close.
				if (closeCurrentPage()) {
					InstallationWizard.this.dispose();
					pack.dispose();
					pack = null;
				}
			}
		});
		setCancelAction(new AbstractAction(pack.getString("cancel")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (closeCurrentPage()) {
					// Cancelling ends the whole JVM with status 0 instead of only disposing the
					// dialog.
					System.exit(0);
				}
			}
		});
        setDefaultGraphic(createImage());

		// Pages are shown in the order they are appended.
		PageList model	= new PageList();
        model.append(new WelcomePage(pack.getString("welcome.title")));
		model.append(new LicensePage());
		model.append(new InstallationProgressPage(pack.getString("progress.title")));
		model.append(new CompletionWizardPage(pack.getString("completion.title"), pack.getString("completion.description")));
		setPageList(model);

		// Sizing to the content comes before centering, so the window is centered at its final,
		// fixed size.
		pack();
		setResizable(false);
		JideSwingUtilities.globalCenterWindow(this);
	}

	private static class WelcomePage extends WelcomeWizardPage {

		public WelcomePage(String title) {
			super(title);
		}

		@Override
		protected void initContentPane() {
			super.initContentPane();
			// The description is added below the content that the superclass builds.
			addText(pack.getString("welcome.description"));
        }
	}

	private static class LicensePage extends AbstractWizardPage {

		private JRadioButton accept;

		public LicensePage() {
			super(pack.getString("license.title"), pack.getString("license.description"));
		}

		@Override
		public JComponent createWizardContent() {
            // Replaced by the license resource next to this class, or by a localized message if
            // reading it throws.
            String licenseText = "";
			try {
				licenseText = IOUtils.toString(InstallationWizard.class.getResourceAsStream("license.txt"));
			} catch (IOException e) {
				e.printStackTrace();
				licenseText = pack.getString("license.licensenotloaded");
			}

			accept = new JRadioButton(pack.getString("license.accept.label"));
			// Only selection reacts here; a change to deselected fires no button update from this
			// listener.
			accept.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						updateNextButton();
					}
				}
			});
			
			JPanel root = new JPanel(new BorderLayout(4, 4));
			root.add(new MultilineLabel(pack.getString("license.info")), BorderLayout.PAGE_START);
			root.add(new JScrollPane(new JTextArea(licenseText)), BorderLayout.CENTER);
			root.add(accept, BorderLayout.PAGE_END);
			
			// The page starts unaccepted, so the user must select the button before
			// updateNextButton fires its accepted set of events.
			accept.setSelected(false);
			return root;
		}

		// Button state follows whether the license has been accepted
		private void updateNextButton() {
			// The null check covers setupWizardButtons being called before createWizardContent has
			// built the button; the two branches fire different event codes and button names.
			if ((accept != null) && (accept.isSelected())) {
				fireButtonEvent(7001, "NEXT");
				fireButtonEvent(7006, "NEXT");
				fireButtonEvent(7007, "NEXT");
			} else {
				fireButtonEvent(7002, "NEXT");
				fireButtonEvent(7006, "BACK");
				fireButtonEvent(7007, "BACK");
			}
		}

		@Override
		public void setupWizardButtons() {
			// BACK and FINISH get fixed events, and the NEXT-related events then depend on
			// acceptance.
			fireButtonEvent(7001, "BACK");
			fireButtonEvent(7000, "FINISH");
            updateNextButton();
		}
	}

	private static class InstallationProgressPage extends AbstractWizardPage {

		private JProgressBar progress;
		private MultilineLabel label;
		private JLabel status;

		public InstallationProgressPage(String title) {
			super(title);
		}

		@Override
		public JComponent createWizardContent() {
			// Stacks the info text, the bar, a 5-pixel gap and the per-file status line
			// vertically.
			JPanel root = new JPanel(new FillBoxLayout(1, 4));
			root.add(label = new MultilineLabel(pack.getString("progress.info")));
			root.add(progress = new JProgressBar(0, 100));
			root.add(Box.createVerticalStrut(5));
			root.add(status = new JLabel(""));

            progress.setIndeterminate(true);

			// The worker is started each time this content is built and keeps a reference to this
			// page to report progress and completion.
			new InstallationWorker(this).execute();
			return root;
		}

		@Override
		public void setupWizardButtons() {
            // While copying runs, NEXT and BACK get the same event code, and CANCEL gets the
            // remaining two events.
            fireButtonEvent(7002, "NEXT");
            fireButtonEvent(7002, "BACK");
            fireButtonEvent(7006, "CANCEL");
            fireButtonEvent(7007, "CANCEL");
		}

		/**
		 * Runs on the event thread via the worker; the bar switches from indeterminate to full and
		 * the NEXT events are fired again.
		 */
		public void done() {
            progress.setIndeterminate(false);
            progress.setValue(100);
            fireButtonEvent(7001, "NEXT");
            fireButtonEvent(7006, "NEXT");
            fireButtonEvent(7007, "NEXT");

            label.setText(pack.getString("progress.done"));
        }
	}

	// Copies missing or outdated files from the user home into the application directory
	private static class InstallationWorker extends SwingWorker<Object, VFSFile> {

		private InstallationProgressPage page;

		public InstallationWorker(InstallationProgressPage page) {
			this.page = page;
        }

		@Override
		protected Object doInBackground() throws Exception {
            // If "userhome" is missing or not a directory nothing is copied, and done still runs
            // afterwards.
            VirtualFileSystem vfs = FileSystem.getFileSystemByScheme("local");
            VFSEntry entry = vfs.getEntry("userhome");
			if (entry.exists() && (entry instanceof VFSDirectory)) {
				final VFSDirectory source = (VFSDirectory) entry;
                String path = (SystemInfo.isAnyMac()) ? "~/Library/Application Support/SimpleEdit" : "~/.simpleedit";
                entry = vfs.getEntry(path);
				// The directory is created when absent and then fetched again, so dest refers to
				// what now exists; the cast expects a directory there.
				if (!entry.exists()) {
					vfs.createDirectory(path);
				}
				final VFSDirectory dest = (VFSDirectory) vfs.getEntry(path);

				new RecursiveVisitor() {
					@Override
					public void visit(VFSFile file) {
						// Published before the age check, so the status names every visited file,
						// copied or not.
						publish(file);
						String relativePath = VFSUtils.getRelativePath(file, source);
                        VFSEntry target = dest.getChild(relativePath);
                        // Copies when the target is missing or older: target modified at 1000 and
                        // source at 2000 means delete then copy; equal times skip the file.
                        if (!target.exists() || target.lastModified() < file.lastModified()) {
							if (target.exists()) {
								target.delete();
							}
							try {
								VFSUtils.copy(file, (VFSFile) target);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}.visit(source);
			}
			return null;
		}

		@Override
		protected void process(java.util.List<VFSFile> chunks) {
			// Calls are batched on the event thread, so only the newest file is shown: chunks [a,
			// b, c] display c.
			page.status.setText(pack.getString("progress.info.file", chunks.get(chunks.size() - 1)));
		}

		@Override
		protected void done() {
			// Called on the event thread once doInBackground has ended, including when it threw.
			page.done();
		}
    }

	private static Image createImage() {
        // Loads the dialog's side graphic from a resource beside this class.
        return new ImageIcon(InstallationWizard.class.getResource("install_image.png")).getImage();
    }
	
}
