/*
 * Publishes the current page's tabs into a folder and a zip archive, optionally with an HTML
 * report. export opens a dialog whose run shows every exportable frame, saves an update record as
 * YAML and queues doExport. doExport sorts the docks of the top and bottom areas into tables, HTML
 * reports and docks to screenshot. next and screenshotDock then take one screenshot per deferred
 * step, each step calling next again until the queue is empty. finish then builds the report, zips
 * the folder and shows the previously active dock again. The fields hold the state these steps
 * share during one export.
 */
package eye.swing.stock;

import eye.client.yaml.HasAccountDataService;
import eye.data.stock.StockData;
import eye.service.ServiceEnv;
import eye.swing.EyeDialog;
import eye.swing.EyeDock;
import eye.swing.LazyAction;
import eye.swing.PageView;
import eye.swing.S;
import eye.swing.Styles;
import eye.swing.SwingRenderingService;
import eye.swing.common.DataSlave;
import eye.swing.common.graph.TimeChartView;
import eye.swing.table.EyeTableWidget;
import eye.swing.widget.EyePanel;
import eye.transfer.EyeRecord;
import eye.transfer.HtmlRepresenter;
import eye.util.ExceptionUtil;
import eye.util.FileUtil;
import eye.util.HasHtmlModel;
import eye.util.StringUtil;
import eye.util.swing.BrowserUtil;
import eye.util.swing.ScreenshotUtil;
import eye.vodel.page.Env;
import eye.vodel.page.PageVodel;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.jdesktop.swingx.VerticalLayout;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class EditorPublisher<V extends PageVodel, P extends PageView<V>> {
	
	/**
	 * Decides which docks appear in the report. self keeps every dock and adds the editor
	 * screenshots; client drops any dock whose lower-cased name contains positions, so a dock
	 * named Open Positions is left out. includes is applied to tables only.
	 */
	public enum ReportType {
		client, self;
		boolean includes(EyeDock doc) {
			switch (this) {
			case self: return true;
			case client: return ! doc.getName().toLowerCase().contains("positions");
			default:
				throw ExceptionUtil.throwUnsupported();
			
			}
		}
	}
	
	protected File exportDir;
	protected V pageVodel;
	protected String htmlOverview;
	/**
	 * Filled by screenshotDock: result docks become images in the visuals section, and editor
	 * docks become images in the Model section.
	 */
	protected ArrayList<EyeDock> resultDocks = new ArrayList<EyeDock>();
	protected ArrayList<EyeDock> editorDocks = new ArrayList<EyeDock>();
	/**
	 * Queue consumed front first by next; once it is empty, finish runs.
	 */
	protected ArrayList<EyeDock> docksToScreenshot = new ArrayList<EyeDock>();
	protected ArrayList<EyeDock> tables = new ArrayList<>();
	protected ArrayList<EyeDock> reports = new ArrayList<EyeDock>();
	protected String dir;
	private 	EyeDock currentDock;
	/**
	 * Set by export before the dialog is shown and read by createReport.
	 */
	ReportType type;
	/**
	 * Set by showAllFrames when a backtest dock is shown; doExport then skips results docks in the
	 * bottom area.
	 */
	boolean reportOnBacktest;
	EyeDialog dialog;
	
	
	/**
	 * Keeps the page's vodel for the dialog's label and dirty check; the export itself starts from
	 * the dialog's run.
	 */
	public final void export(P page, ReportType type) {
		this.pageVodel = page.getVodel();
		dialog = new MyExported();
		this.type = type;
		dialog.display();

	}
	
	protected void  createReport() {
		assert type!=null;
		StringBuilder accum = new StringBuilder();
		// Sections follow a fixed order: the page overview; for self, the editor images under
		// Model; the result images; each HTML report; then the tables that type includes. Image
		// sources are the dock name plus .jpg, matching the files doScreenshot writes into
		// exportDir, so a dock named Chart gives Chart.jpg.
		accum.append(htmlOverview);
		if (type==ReportType.self) {
			accum.append("<h2>Model</h2>");
			for (EyeDock doc: editorDocks) { 
				String prefix = "<img class='editor-img' ";
				prefix += "src='"+doc.getName()+".jpg'/><br/>";
				accum.append(prefix);
			}
			accum.append("<h2>Visualizations</h2>");
		}
		accum.append("<div class='eq-visuals'>");
		for (EyeDock doc: resultDocks) {
			String prefix = "<img class='eq-visual' ";
			prefix += "src='"+doc.getName()+".jpg'/>";
			accum.append(prefix);
		}	
		accum.append("</div>");
		
		for (EyeDock reportDock: reports) {
			 HasHtmlModel report = (HasHtmlModel) reportDock.view;
			
			accum.append("<h2>"+reportDock.getFullTitleText()+"</h2>");
			accum.append(report.toHtml());
		}
		
		for (EyeDock doc: tables) {
			if (type.includes(doc)) {
			
				DataSlave.IsTableSlave slave = (DataSlave.IsTableSlave) doc.view;
				accum.append("<h2>"+doc.getFullTitleText()+"</h2>");
				EyeTableWidget widget = slave.getTableWidget();
				accum.append(widget.toHtml());
			}
		}

		// The joined fragments are parsed with Jsoup and written as index.html in exportDir, with
		// the stylesheet taken from the export.css resource.
		Document parsed = Jsoup.parse(accum.toString());
		HtmlRepresenter rep = new HtmlRepresenter(parsed, false) {
			@Override
			protected String createCss(boolean addScale) {
				return StockData.getResource("export.css");

			}
		};
		FileUtil.save(new File(exportDir.getAbsolutePath()+File.separator +"index.html"), rep.toHtml());
	}

	/**
	 * Sorts the shown docks into tables, reports and docks to screenshot,
	 * then screenshots them one after another; finish() writes the report
	 * and zips the export directory.
	 * @throws Exception 
	 */
	protected void doExport() throws Exception {			
		assert SwingUtilities.isEventDispatchThread() : "must be on event dispatch thread";
		// The active dock is remembered so finish can show it again; a null htmlOverview means no
		// HTML report is built.
		currentDock = S.docker.getActiveFrame();
		htmlOverview = Env.getPage().getHtmlOverview();
		
		assert S.docker.top!=null;
 		SwingRenderingService.get().screenshotOptions = ScreenshotUtil.Options.halfAndUnscale;

 		// Top docks are always processed; bottom docks are processed only if a bottom area exists.
 		for (Component dock: S.docker.top.getComponents()) {
			if (dock instanceof EyeDock) {
				processDock((EyeDock)dock);
				
			}
		}
		if (S.docker.bottom!=null) {
			for (Component dock: S.docker.bottom.getComponents()) {
				if (dock instanceof EyeDock) {
					EyeDock myDock = (EyeDock) dock ;
					if (reportOnBacktest && myDock.type == EyeDock.Type.Results)
						continue;
					processDock((EyeDock)dock);
				}
			}
		}
		
		next();

	}


	protected void processDock(EyeDock f) {
		// Docks not marked for export are skipped, and so are docks already in the overview when
		// an overview exists.
		if (!f.includedInExport)
			return;
		if (htmlOverview!=null && f.isInOverview())
			return;
		assert SwingUtilities.isEventDispatchThread();
		if (f.view instanceof DataSlave.IsTableSlave) {
			// Without an overview, a table is written straight out by excelExport under the dock's
			// name; with one, it waits for createReport.
			if (htmlOverview==null) {
				DataSlave.IsTableSlave slave = (DataSlave.IsTableSlave) f.view;
				EyeTableWidget tableWidget  = slave.getTableWidget();
				tableWidget.excelExport(exportDir.getAbsolutePath()+File.separator +f.getName());
			} else {
				tables.add(f);
			}
		} else if (f.view instanceof HasHtmlModel) {
			reports.add(f);
		} else {
			docksToScreenshot.add(f);
		}
	}

	



	private void finish() {
		
		// The report is written before zipping, so index.html ends up in dir.zip.
		if (htmlOverview!=null)
			createReport();

		FileUtil.zip(exportDir, new File(dir +".zip"));
		SwingRenderingService.get().report("<HTML>Published in <h2>"+exportDir.getPath()+"</h2> Archived in \n"+dir +".zip");
		
		
		// The folder is opened only on Mac and Windows; an IOException there goes to the admin
		// report instead of stopping finish.
		if (FileUtil.isMac() ||FileUtil.isWindows()) 
			try {
				Desktop.getDesktop().open(exportDir);
			} catch (IOException e) {
				ServiceEnv.adminReport(e);
			}
				
		// The browser launch and the reset of the lower-panel flag are handed to a LazyAction.
		new LazyAction() {
			 public void run() { 
				 if (htmlOverview!=null)
					 BrowserUtil.launch(exportDir.toURI()+"index.html");
				 TimeChartView.SUPRESS_LOWER_PANEL = false;
			}
		};

		// Showing the remembered dock again and cancelling the dialog end the export.
		S.docker.showFrame(currentDock);
		if (dialog!=null)
			dialog.callCancel();
	}


	private void next() {
		// Docks are taken one at a time and chained through the delayed action, so each dock is
		// shown before its screenshot; with nothing queued, finish runs at once.
		if (docksToScreenshot.size() > 0) {
			screenshotDock(docksToScreenshot.remove(0));
		} else
		  finish();
	}


	private void screenshotDock(final EyeDock next) {
		
		S.docker.showFrame(next);

		// give the dock time to show before taking the screenshot
		new LazyAction(100) {

			public void run() { 
				try {
					// Editors are shot with the halfAndUnscale option and other docks with none; a
					// dock is listed for the report only if callScreenshot returns true.
					if (next.type.isEditor()) {
						SwingRenderingService.get().screenshotOptions = ScreenshotUtil.Options.halfAndUnscale;
						boolean screenshotted = doScreenshot(next);
						if (screenshotted)
							editorDocks .add(next);
					}
					else {
						SwingRenderingService.get().screenshotOptions = null;
						boolean screenshotted = doScreenshot(next);
						if (screenshotted)
							resultDocks.add(next);
					}
				} finally {
				  // next runs in finally, so an exception from one screenshot still moves the
				  // chain on to the remaining docks and to finish.
				  EditorPublisher.this.next();
				}
			}

			protected boolean doScreenshot(final EyeDock next) {
				return next.callScreenshot(new File(exportDir.getAbsolutePath()+File.separator +next.getName()+".jpg"),false);
			}
		};


	}
	
	private class MyExported extends EyeDialog {
		JTextField dest;
		String defaultDir;
		
		@Override
		protected JComponent createContent() {
			EyePanel panel = new EyePanel(new VerticalLayout());
			cur = panel;
			String label = EditorPublisher.this.pageVodel.getLabel();
			// The folder name is the part of the page label after the first colon, made file-safe
			// and placed under the home directory; a label with no colon gives an empty name.
			label = StringUtils.substringAfter( label, ":");
			defaultDir = FileUtil.getHome().getAbsolutePath()+File.separator +"EquitiesLab"+ File.separator +StringUtil.toFileName(label);
			dest = addTextField("Publish to", defaultDir);
			dest.setFont(Styles.Fonts.subSectionLabel);
			
			String message = "<HTML> Publish creates an HTML report with all your current tabs.  If a backtest is present, only the backtests results will be shown.  <br>This can take up to  a minute...";
					
			// A dirty page adds a warning that the screen is not saved.
			if (EditorPublisher.this.pageVodel.isDirty())
				message += "<p> Just so you know, your screen is not saved";
			
			addInstructions(message);
			JEditorPane p = new JEditorPane("text/html", message);
			p.setEditable(false);
			return panel;
		}
		

		@Override
		protected boolean run() {
			try {
				// Lower chart panels stay suppressed for the whole export; each catch resets the
				// flag, and on success finish resets it.
				TimeChartView.SUPRESS_LOWER_PANEL = true;
				dir = dest.getText();
				
				// Only the default folder is emptied first; a folder typed by the user is only
				// ensured to exist.
				if (dir.equals(defaultDir))
					exportDir = FileUtil.ensureEmptyDir(dir);
				else
					exportDir = FileUtil.ensureDir(dir);
				
				
				assert exportDir.isDirectory();
				EditorView page = (EditorView) S.root;
				// blockUpdate is set on the root view while frames are shown and the record is
				// saved, and it is cleared in finally even on failure.
				page.blockUpdate = true;
				try {
					int numFrames = S.docker.mgr.getAllFrameNames().size();
					showAllFrames();
					if (numFrames<S.docker.mgr.getAllFrameNames().size()) {
						// showing the frames added more frames, so show them all again
						showAllFrames();
					}
					// The page's data service must implement HasAccountDataService; its update
					// record is saved as editor.yyml.txt.
					HasAccountDataService service = (HasAccountDataService) Env.getDataService();
					S.docker.showFrame("Tools");
					EyeRecord r = service.createUpdateRecord();
					FileUtil.saveFile(exportDir.getAbsolutePath()+File.separator +"editor.yyml.txt", r.toYaml());
				} finally {
					page.blockUpdate = false;
				}

				// doExport is handed to a LazyAction; a failure there resets the flag, is reported
				// and is rethrown wrapped.
				new LazyAction() { public void run() {
					try {
						doExport();
					} catch (Exception e) {
						TimeChartView.SUPRESS_LOWER_PANEL = false;
						SwingRenderingService.get().report(e);
						throw ExceptionUtil.wrap(e);
					}
				}};
				return false;
			} catch (Exception e) {
				TimeChartView.SUPRESS_LOWER_PANEL = false;
				SwingRenderingService.get().report(e);
			}
			return false;
		}



	/**
	 * Shows each frame marked for export; any backtest frame sets reportOnBacktest and is
	 * validated.
	 */
	protected void showAllFrames() {
		for (String frameName : S.docker.mgr.getAllFrames()) {
			EyeDock dock = (EyeDock) S.docker.mgr.getFrame(frameName);
			if (dock.includedInExport) {
				S.docker.showFrame(dock);
				if (dock.type.isBacktest()) {
					reportOnBacktest = true;
					
					dock.validate();
				}
			}
		}
	}
	}

}
