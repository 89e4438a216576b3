/*
 * Shows the title of an HTML file beside its name in the file tree. The constructor registers a
 * provider that builds one HtmlTitle per FileContext, and a provider of FileContext objects.
 * customize fetches the file's FileContext, reads its HtmlTitle, and restyles the label only when
 * a title is found. getService offers this customizer only for HTML and XHTML files. HtmlTitle
 * rescans the file only after its last-modified time changes.
 */
package org.talvofen.html;

import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JTree;

import org.talvofen.FileContext;
import org.talvofen.Lookup;
import org.talvofen.ServiceProvider;
import org.talvofen.project.ProjectFileContextProvider;
import org.talvofen.qagent.ErrorList;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfsbrowser.EntryCustomizer;

class HtmlFileCustomizer implements EntryCustomizer, ServiceProvider {

	public HtmlFileCustomizer() {
		Lookup.getDefault().register(HtmlTitle.class, new ServiceProvider() {
			public Object getService(Object context) {
				return new HtmlTitle(((FileContext) context).getFile());
			}
		});					
		// The title is kept in the file's FileContext, which ProjectFileContextProvider hands out.
		Lookup.getDefault().register(FileContext.class, new ProjectFileContextProvider());
	}

	public void customize(StyledLabel renderer, JTree tree, VFSEntry value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean leadSelection) {
		String title = getTitle((VFSFile) value);
		if (title != null) {
			// For example, title "Home" on index.html becomes "Home (index.html)", with the part
			// in parentheses shown in gray.
			StyledLabelBuilder.setStyledText(renderer, String.format(
					"%s {(%s):f:#9D9D9D}", title, value.getName()));
		}
	}

	/**
	 * Applies only to VFSFile contexts with mime type "text/html" or "application/xhtml+xml". Any
	 * other context gets null.
	 */
	public Object getService(Object context) {
		if (context instanceof VFSFile) {
			String mime = ((VFSFile)context).getMimeType();
			if (mime.equals("text/html") || mime.equals("application/xhtml+xml")) {
				return this;
			}
		}
		return null;
	}

	private String getTitle(VFSFile file) {
		FileContext ctx = Lookup.getDefault().lookup(FileContext.class, file);
		HtmlTitle title = ctx.get(HtmlTitle.class);
		return title.getTitle();
	}

	/**
	 * lastModification starts at 0. The first call therefore reads the file, unless lastModified()
	 * reports 0, in which case the cached null title is returned.
	 */
	private static class HtmlTitle {

		private VFSFile file;

		private String title;

		private long lastModification;

		public HtmlTitle(VFSFile file) {
			this.file = file;
		}

		private String getTitle() {
			if (lastModification == file.lastModified()) {
				return title;
			}
			// The stamp is stored before reading. After an IOException, later calls with the same
			// stamp return the old cached value without reading again.
			lastModification = file.lastModified();
			BufferedReader r = null;
			try {
				// No charset is given, so the reader decodes with the platform default.
				r = new BufferedReader(new InputStreamReader(
						file.getInputStream()));
				String line;
				// This local builder shadows the field. The field is set only on return.
				StringBuilder title = new StringBuilder();
				// set while the title spans several lines
				boolean inTitle = false;
				while ((line = r.readLine()) != null) {
					int idx;
					// Only a lowercase "<title>" with no attributes matches, and 7 is its length.
					// For example, in "  <title>Home</title>", idx is 2, so "Home" is taken.
					if ((idx = line.indexOf("<title>")) != -1) {
						int end = line.indexOf("</title>");
						if (end != -1) {
							title.append(line.substring(idx + 7, end));
							break;
						}
						// The title continues on later lines. readLine strips line breaks, so
						// "<title>My" followed by "Page</title>" gives "MyPage".
						title.append(line.substring(idx + 7));
						inTitle = true;
						continue;
					} else if (inTitle) {
						idx = line.indexOf("</title>");
						if (idx == -1) {
							title.append(line);
							continue;
						} else {
							title.append(line.substring(0, idx));
							break;
						}
					} else if (line.indexOf("</head>") != -1
							|| line.indexOf("<body") != -1) {
						break;
					}
				}
				// An empty title, as in "<title></title>", becomes null, so the label is left as
				// it was.
				return this.title = (title.length() > 0 ? title.toString() : null);
			} catch (IOException ioex) {
				ioex.printStackTrace();
				ErrorList.add(ioex);
				return null;
			} finally {
				if (r != null) {
					try {
						r.close();
					} catch (IOException closeEx) {
						// nothing more can be done here
					}
				}
			}
		}

	}
}
