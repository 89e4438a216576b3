/*
 * Draws a time-series chart of the view model's chosen table columns against the date in column 0,
 * with a legend, a date-range widget, a log-scale toggle, point highlights and an optional lower
 * panel. display() builds the chart panel, the date widget and either a placeholder label or the
 * chart, then creates the slave views later through a LazyAction. Data refresh events go through
 * doUpdate(), which removes the old chart and rebuilds it through createChart(),
 * resetChartFields(), createYAxis(), configureChart() and addLines(). Several pieces of state are
 * shared across these steps: the hidden line list, the per-column styles list and curIndex, which
 * MarkPoint reads to report returns from a marked row. The lower panel holds a breakdown chart and
 * an HTML summary, is built only for tables of at least 10 rows, and is shown only while the dock
 * is taller than a scaled 300 pixels.
 */
package eye.swing.common.graph;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.LineMarker;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.NumericAxis;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.render.PointRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.util.Pair;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.range.NumericRange;
import com.jidesoft.swing.JideSplitPane;

import eye.client.yaml.TimeTableModel;
import eye.page.stock.PickFilterPage;
import eye.service.ServiceEnv;
import eye.service.stock.report.FinanceUtil;
import eye.service.stock.report.TableReportService;
import eye.swing.AbstractView;
import eye.swing.ColorService;
import eye.swing.EyeButton;
import eye.swing.EyeDock;
import eye.swing.LazyAction;
import eye.swing.S;
import eye.swing.Sizes;
import eye.swing.Styles;
import eye.swing.common.DateRangeView;
import eye.swing.fx.FxWebView;
import eye.swing.stock.DataEditorView;
import eye.swing.treemap.TickerMapView;
import eye.swing.widget.EyeBorderPanel;
import eye.swing.widget.EyePanel;
import eye.swing.widget.MigPanel;
import eye.transfer.EyeTable;
import eye.util.DateUtil;
import eye.util.HtmlUtil;
import eye.util.NumberUtil;
import eye.util.ObjectUtil;
import eye.util.UserException;
import eye.util.collection.ListUtil;
import eye.util.swing.EyeTitledBorder;
import eye.util.swing.ImageUtil;
import eye.vodel.common.graph.TimeChartVodel;
import eye.vodel.event.VodelRefreshEvent;
import eye.vodel.page.Env;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import net.miginfocom.layout.CC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.HorizontalLayout;

/**
 * A view that shows one or more fields, against a date.
 */
public class TimeChartView extends AbstractView<TimeChartVodel> implements VodelRefreshEvent.VodelRefreshHandler
{

	private enum ReturnSeries {RETURNs, ROLLING_1_YEAR, ROLLING_3_YEAR};
	ReturnSeries series = ReturnSeries.ROLLING_1_YEAR;

	/**
	 * Points whose highlight equals this one are drawn by HighlightRenderer as a note-pin icon.
	 */
	Highlight noteHighlight = new Highlight("note");
	MarkPoint markPoint;
	public EyeBorderPanel chartPanel;
	/**
	 * MarkPoint.start adds this highlight to the marked row and release removes it;
	 * HighlightRenderer draws a target icon for it.
	 */
	private final Highlight markHighlight = new Highlight("mark");

	/**
	 * Non-null while a placeholder label fills the chart panel instead of a chart; doUpdate checks
	 * it to decide whether to remove the label or the old chart.
	 */
	public JLabel waiting;

	public TimeChart chart;

	public TimeChartLegend legend;

	/**
	 * Recreated by createYAxis on each createChart, spanning the view model's min and max Y.
	 */
	Axis yAxis; // we use the same y axis for all time charts

	/**
	 * Indexed by table column and sized to the column count in addLines; getStyle treats a null
	 * entry as a column without a style.
	 */
	private ArrayList<ChartStyle> styles;
	private TimeTableSlave timeTable;
	public TimeBreakdownSlave breakdownSlave;
	public TableReportSlave reportSlave;

	/**
	 * onSwitch rebuilds only when this is true and the source table has changed.
	 */
	private boolean needsUpdate;
	/**
	 * Models removed from the chart by hideLine; a new empty list is created on every addLines, so
	 * hidden lines are not carried over a rebuild.
	 */
	public List<TimeChartModel> hidden;
	/**
	 * The table the current chart was built from; onSwitch compares it by identity with the
	 * source's current table.
	 */
	private EyeTable oldTable;


	private DateRangeView dateRange;
	public EyePanel shared;

	MigPanel header;

	/**
	 * MarkPoint.getReturnPanel uses it as the row at the pointer when reporting returns from the
	 * mark.
	 */
	protected int curIndex; // the index of the point or -1 

	/**
	 * Created once by createHeader and reused when the header is rebuilt, so its selection
	 * survives; doUpdate reapplies log mode after each rebuild when it is checked.
	 */
	private JCheckBox useLogButton;

	// lines on non-normal axes that were hidden when the log scale was turned on
	private List<TimeChartModel> hiddenByLog;

	protected MigPanel lowerPane;
	protected FxWebView summaryReport;

	/**
	 * Records whether checkForLowerPanel has switched to the split layout, so resize events act
	 * only when that state changes.
	 */
	private boolean usingLowerPanel;

	/**
	 * Swapped with raisedBorder as the mouse enters and leaves a lower component; both borders are
	 * recreated on each createChart.
	 */
	private Border lowerBorder;

	private Border raisedBorder;

	/** the date of the point the tool tip was last created for */
	protected long tooltipDate;
	
	/**
	 * When true, the lower panel omits the HTML summary and the chart gets 75% of the split
	 * instead of 66%.
	 */
	public static boolean CONFIGURE_FOR_CAPTURE = false;
	/**
	 * When true, checkForLowerPanel never adds the lower panel, and configureForScreenshot
	 * rebuilds the chart if a lower panel is still attached.
	 */
	public static boolean SUPRESS_LOWER_PANEL = false;
	
	public Runnable afterUpdate;
	public boolean supressIndicators;


	/**
	 * configure the report charts to be rendered on a single screen
	 * 
	 * to do so, we 
	 * 	0) rebuild the chart if the lower panel is suppressed but still shown
	 * 	1) call validate
	 * 	2) return the chart panel for rendering
	 */
	public final JComponent configureForScreenshot()
	{
		// Throws a UserException before anything changes when the chart has no models, is not
		// showing, or is smaller than 100 pixels.
		verifyChartAvailable();
		legend.configureForScreenshot();
		// A lower pane with a parent is still on screen; doUpdate rebuilds the chart, and during
		// that rebuild checkForLowerPanel sees the flag and leaves the pane out.
		if (SUPRESS_LOWER_PANEL && lowerPane != null && lowerPane.getParent() != null)
		{
			doUpdate();
		}
		// Validation gives the rebuilt layout its sizes before the caller renders the returned
		// panel.
		chartPanel.validate();
		return chartPanel;
	}


	/**
	 * The label and the action are fixed from the hidden state when the button is made, so
	 * pressing it does not flip its label.
	 */
	public EyeButton createHideLineButton(final ChartModel line)
	{
		EyeButton button;
		if (hidden.contains(line))
		{
			button = new EyeButton("Show line")
			{
				public void actionPerformed(ActionEvent e)
				{
					showLine(line);
				}
			};
		}
		else
		{
			button = new EyeButton("Hide line")
			{
				public void actionPerformed(ActionEvent e)
				{
					hideLine((TimeChartModel)line);
				}

			};
		}
		button.setForeground(ColorService.action);
		return button;
	}

	/**
	 * chartPanel and shared are built first because createChart puts the chart into chartPanel and
	 * createHeader wraps shared in its toolbar.
	 */
	public void display()
	{

		setLayout(new BorderLayout());
		setFocusable(true);

		createChartPanel();

		createDates();

		// With no source or no rows a placeholder stands in for the chart: a message when a query
		// returned zero rows or the page is a new record, otherwise a loading icon.
		if (isWaiting())
		{
			waiting = new JLabel();
			if (vodel.getSource() != null && vodel.getSource().getTable() != null && vodel.getRowCount() == 0)
			{
				waiting.setText("No results returned");
			}
			else if (Env.getPage().isNewRecord())
			{
				waiting.setText("No results to show yet");
			}
			else
			{
				waiting.setIcon(ImageUtil.getIcon("loading.gif"));
			}
			waiting.setHorizontalAlignment(SwingConstants.CENTER);
			chartPanel.center(waiting);
		}
		else
		{
			createChart();
		}

		createHeader();

		// The slaves are made later on a LazyAction; timeTable, breakdownSlave and reportSlave
		// stay null until it runs, which is why setOutOfDate checks each one.
		new LazyAction()
		{
			@Override
			public void run()
			{
				createSlaves();
				// legend is null here when the placeholder was shown instead of a chart.
				if (legend != null)
					legend.wrapper.refresh();
				refresh();
			}
		};



	}

	/**
	 * returns the date of the given row as milliseconds
	 */
	public long getDate(int index, int xCol)
	{
		// The x column holds the date as a Long of milliseconds; a value of any other type throws
		// ClassCastException at the cast.
		Object xValue = chart.getTableModel().getValueAt(index, xCol);

		long milli = (Long)xValue;
		return milli;
	}


	public ChartStyle getStyle(String name)
	{
		// Finds the column by name in the source and returns the style addLines stored at that
		// index, so a column found at index 3 gives styles.get(3); a column that is missing (-1),
		// past the end of the list, or has a null style throws IllegalStateException.
		int col = vodel.getSource().findColumn(name);
		if (styles.size() > col && col != -1)
		{
			ChartStyle style = styles.get(col);
			if (style == null)
			{
				throw new IllegalStateException(name + " does not have a style");
			}
			return style;
		}
		throw new IllegalStateException(name  + "[" + col + "]  does not exist in " + styles + " columns are " + vodel.getSource().getTable().getColumnNames());
	}
	public TimeChartVodel getVodel()
	{
		return (TimeChartVodel) vodel;
	}

	public void hideLine(final TimeChartModel line)
	{
		// Records the line in hidden, turns its lines off and removes the model from the chart, in
		// the reverse order of showLine's steps, then closes any open tooltip.
		hidden.add(line);
		line.style.setLinesVisible(false);
		chart.removeModel(line);
		chart.update();
		if (chart.tip.isShowing())
		{
			chart.tip.hide();
		}
	}


	public final void onRefresh(VodelRefreshEvent e)
	{
		assert chartPanel != null;
		// A data change rebuilds the chart, and when the view is off screen the root editor is
		// asked to show this dock's results before returning; an enabled change marks the view out
		// of date when it is disabled; in every other path a missing chart triggers a rebuild.
		if (e.propName.equals("data"))
		{
			doUpdate();
			if (!isShowing())
			{
				((DataEditorView)S.root).maybeShowResults(getDock());
				return;
			}
		}
		else if (e.propName.equals("enabled"))
		{
			Boolean enabled = (Boolean) e.propValue;
			setOutOfDate(!enabled);
		}
		if (chart == null)
		{
			doUpdate();
		}
	}

	public void refreshChart()
	{
		// The legend and view refresh are deferred to a LazyAction, and legend must be set by
		// then, so this is called after createChart.
		new LazyAction()
		{
			@Override
			public void run()
			{
				legend.wrapper.refresh();
				refresh();
			}
		};
	}
	/**
	 * our chart needs to be completely purged when the time range changes
	 */
	public void removeChart()
	{
		if (chart == null)
		{
			assert false : "The chart should never be null when being asked to remove it";
			return;
		}
		// Takes the chart component out of the panel and kills it; the chart field keeps the old
		// reference until resetChartFields assigns a new chart.
		chartPanel.remove(chart);
		chart.kill();

	}
	public void setDock(final EyeDock dock)
	{
		// Returning on the same dock keeps its listeners from being registered twice.
		if (dock == this.dock)
		{
			return;
		}
		super.setDock(dock);

		// The dock calls configureForScreenshot for screenshots, reruns onSwitch when its frame is
		// activated, and rechecks the lower panel on every resize once there are rows.
		dock.screenshot = this::configureForScreenshot;

		dock.setDefaultListener(new DockableFrameAdapter()
		{

			@Override
			public void dockableFrameActivated(DockableFrameEvent event)
			{
				onSwitch();
			}

			public String toString()
			{
				return "updater for TimeChartView";
			}

		});
		dock.addComponentListener(new ComponentListener()
		{

			public void componentHidden(ComponentEvent e)
			{
			}
			public void componentMoved(ComponentEvent e)
			{
			}
			public void componentResized(ComponentEvent e)
			{
				if (vodel.getRowCount() == 0)
				{
					return;
				}
				checkForLowerPanel(dock);
			}

			public void componentShown(ComponentEvent e)
			{
			}

		});
	}

	public void setIgnoreOutliers(final TimeChartModel line, boolean outliers)
	{
		// Each true call raises discardOutliers by one, so three calls leave it at 3; false resets
		// it to 0, and the line recomputes through update before the view refreshes.
		if (outliers)
		{
			line.discardOutliers++;
		}
		else
		{
			line.discardOutliers = 0;
		}

		line.update();
		refresh();
	}

	public void setLog(boolean useLog)
	{
		// Only the primary axis at index 0 gets a LogTransform; each secondary axis is cleared and
		// hidden, and its lines are hidden and remembered in hiddenByLog.
		if (useLog)
		{
			// hide second axis lines
			hiddenByLog = new ArrayList<>();
			chart.getYAxis().setAxisTransform(new LogTransform());

			// the secondary axes are not log transformed, so hide them
			for (int i = 1; i < chart.getYAxisCount(); i++)
			{
				Axis yAxis = chart.getYAxis(i);
				yAxis.setAxisTransform(null);
				yAxis.setVisible(false);
			}
			for (ChartModel m : chart.getModels())
			{
				if (m instanceof TimeChartModel)
				{
					TimeChartModel t = (TimeChartModel) m;
					// A line counts as secondary when addLines gave it its own yAxis.
					if (isSecondary(t))
					{
						hideLine(t);
						hiddenByLog.add(t);
					}
				}
			}

		}
		else
		{
			// Turning log mode off clears the transform on every axis, index 0 included, shows
			// them all, and then restores the lines that log mode hid.
			for (int i = 0; i < chart.getYAxisCount(); i++)
			{
				Axis yAxis = chart.getYAxis(i);
				yAxis.setAxisTransform(null);
				yAxis.setVisible(true);
			}

			if (hiddenByLog != null)
			{
				for (ChartModel m : hiddenByLog)
				{
					if (m instanceof TimeChartModel)
					{
						TimeChartModel t = (TimeChartModel) m;
						if (isSecondary(t))
						{
							showLine(t);
						}
					}
				}
			}
		}
		// The chart update is deferred to a LazyAction after the axis and line changes.
		new LazyAction()
		{
			public void run()
			{
				chart.update();
			};
		};
	}

	public void setOutOfDate(boolean outOfDate)
	{
		// With a chart shown, out-of-date puts a small titled border on the shared date panel;
		// while waiting it puts the loading icon back on the placeholder; in every other case the
		// border is cleared.
		if (!isWaiting() && outOfDate)
		{
			EyeTitledBorder tiny = new EyeTitledBorder("out of date");
			tiny.setTitleFont(Styles.Fonts.micro);
			shared.setBorder(tiny);
		}
		else if (isWaiting() && outOfDate)
		{
			if (waiting != null)
			{
				waiting.setText("");
				waiting.setIcon(ImageUtil.getIcon("loading.gif"));
			}
		}

		else
		{
			shared.setBorder(null);
		}
		// The flag then goes to the dock, to each slave that exists, and to the chart's enabled
		// state.
		if (getDock() != null)
		{

			getDock().setOutOfDate(outOfDate);
		}
		if (timeTable != null)
		{
			timeTable.setOutOfDate(outOfDate);
		}

		if (reportSlave != null)
		{
			reportSlave.setOutOfDate(outOfDate);
		}
		if (breakdownSlave != null)
		{
			breakdownSlave.setOutOfDate(outOfDate);
		}
		if (chart != null)
		{
			if (outOfDate)
			{
				chart.setEnabled(false);
			}
			else
			{
				chart.setEnabled(true);
			}
		}
	}

	public void showLine(final ChartModel line)
	{
		TimeChartModel timeModel = (TimeChartModel)line;
		// Refused with a report while the log box is checked and the line is on a secondary axis,
		// because log mode keeps those axes hidden.
		if (useLogButton.isSelected() && isSecondary(timeModel))
		{
			ServiceEnv.report("Sorry, cannot show lines not on the normal axis");
			return;
		}
		hidden.remove(line);
		timeModel.style.setLinesVisible(true);
		// addLine puts the line back on its own axis when it has one.
		addLine(timeModel);
		chart.update();
		if (chart.tip.isShowing())
			chart.tip.hide();
	}

	public void verifyChartAvailable()
	{
		if (chart.getModels().size() == 0)
		{
			throw new UserException("Chart models failed to load. Original rows are: " + vodel.getRowCount(), false);
		}
		if (!chart.isVisible() || !chart.isShowing())
		{
			throw new UserException("Chart component is not showing. ", false);
		}
		// The legend height counts toward the height check, so a 60-pixel chart with a 50-pixel
		// legend passes at 110.
		if (chart.getChartWidth() < 100 || (chart.getChartHeight() + legend.getHeight()) < 100)
		{
			throw new UserException("Chart width/height are too small: " + chart.getChartWidth() + "," + chart.getChartHeight(), false);
		}
	}

	protected void addButtons(ButtonPanel buttons, final TimeChartModel model)
	{
		EyeButton hide = createHideLineButton(model);

		buttons.add(hide);


	}

	protected void addLowerComponent(final JComponent target, final EyeDock targetDock, CC targetCC)
	{
		// The component starts with a lowered bevel that turns raised while the mouse is over it;
		// a press brings targetDock to the front through the docker.
		target.setBorder(lowerBorder);
		target.addMouseListener(new MouseAdapter()
		{

			public void mouseEntered(MouseEvent e)
			{
				target.setBorder(raisedBorder);
			}

			public void mouseExited(MouseEvent e)
			{
				target.setBorder(lowerBorder);
			}

			public void mousePressed(MouseEvent e)
			{
				S.docker.showFrame(targetDock);
			}
		});
		lowerPane.add(target, targetCC);
		lowerPane.refresh();
	}

	protected void addLowerPanel()
	{
		// When no pane exists, tables under 10 rows get none; otherwise the pane is built on a
		// delayed LazyAction, and the null check inside keeps two queued calls from building it
		// twice.
		if (lowerPane == null)
		{

			if (vodel.getRowCount() < 10)
			{
				return;
			}
			new LazyAction(100)
			{

				@Override
				public void run()
				{
					if (lowerPane == null)
					{
						createLowerPanel();
						displayLowerPanel();
					}
				}
			};
		}
		else
		{

			// An existing pane is placed again in a new split.
			displayLowerPanel();
		}
	}

	protected void checkForLowerPanel(final EyeDock dock)
	{    
		// The split is shown when the dock is taller than a scaled 300 pixels and a chart exists;
		// at or below that height the chart alone is centered again, and usingLowerPanel makes
		// each branch act only once per change of state.
		if (SUPRESS_LOWER_PANEL)
		{
			usingLowerPanel = false;
			return;
		}
		if (dock != null)
		{
			if (dock.getHeight() > Sizes.scale(300) && chart != null)
			{
				if (!usingLowerPanel)
				{
					addLowerPanel();
					usingLowerPanel = true;
				}
			}
			else
			{
				if (lowerPane != null && usingLowerPanel)
				{

					chartPanel.center(chart);
					usingLowerPanel = false;
				}
			}
		}
	}

	/**
	 * create or recreate chart, after the time range has changed, or on refresh
	 */
	protected void createChart()
	{

		// The order matters: resetChartFields makes the new chart, createYAxis makes the axis that
		// configureChart passes to it, and addLines needs both before the legend is built.
		chartPanel.removeAll();
		resetChartFields();
		lowerPane = null;
		lowerBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.decode("#aaaaaa"), Color.decode("#cccccc"));
		raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.decode("#aaaaaa"), Color.decode("#cccccc"));

		usingLowerPanel = false;
		createYAxis();

		configureChart();

		addLines();

		oldTable = vodel.getSource().getTable();

		legend = new TimeChartLegend(this);

		checkForLowerPanel(getDock());
		((TimeChartVodel)vodel).range.fireValueChange();
		if (legend.indicatorLegend != null)
		{
			legend.indicatorLegend.init();
		}
		setVisible(true);
	}


	protected void createHeader()
	{

		// Any previous header is replaced with a fresh toolbar around shared, but the log checkbox
		// is reused.
		if (header != null)
		{
			remove(header);
		}
		header = TickerMapView.createDefaultToolbar(shared);
		add(header, BorderLayout.NORTH);
		if (useLogButton == null)
		{
			useLogButton = new JCheckBox("Log Scale");
			useLogButton.addActionListener(arg0 -> setLog(useLogButton.isSelected()));
			useLogButton.setToolTipText("<HTML>Use a log scale for values <br> greater than 100%. <br>Note:only " +
					"percent based data is displayed");
		}
		header.add(useLogButton, new CC().dockEast().gapAfter("20"));
	}

	protected String createHighlightReport()
	{
		return TableReportService.get().createHighlightTimeReport((TimeTableModel) vodel.getSource(), Env.getPage().getSimpleLabel());
	}
	protected void createLowerPanel()
	{
		// Uses breakdownSlave and reportSlave, which createSlaves makes; the breakdown chart fills
		// the height on the left and the summary takes the right half.
		lowerPane = new MigPanel(new LC().fillX().height("100%").noGrid().noVisualPadding().gridGap("0", "0").insetsAll("0"));

		TimeBarChart byTime = breakdownSlave.createChart(true);
		byTime.xAxis.setTickLabelRotation(0);
		byTime.setAxisLabelPadding(0);
		byTime.setTickFont(Styles.Fonts.deriveSystem(8F));
		byTime.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				byTime.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			}

			public void mouseExited(MouseEvent e)
			{
				byTime.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			}

			public void mousePressed(MouseEvent e)
			{
				breakdownSlave.display();
			}

		});
		addLowerComponent(byTime, breakdownSlave.dock, new CC().height("100%").growX());

		// The web view is created once and kept across rebuilds.
		if (summaryReport == null)
		{
			summaryReport = new FxWebView();
			summaryReport.setPreferredSize(null);
		}
		// In capture mode the summary is not added and no highlight report is generated.
		if (!CONFIGURE_FOR_CAPTURE)
		{
			addLowerComponent(summaryReport, reportSlave.dock, new CC().height("100%").alignX("right").width("50%"));
			String report = createHighlightReport();
			summaryReport.setHtml(report);
		}
	}
	protected void createSlaves()
	{
		timeTable = new TimeTableSlave(this);
		breakdownSlave = new TimeBreakdownSlave(this, vodel.getLabel() + " by Time");

		reportSlave = new TableReportSlave(this);
		// The TiltSlave is constructed here, but no reference to it is kept.
		new TiltSlave(this, vodel.getLabel());
	}

	protected EyePanel createTooltip(int index, TimeChartModel model)
	{
		// The single tooltip panel of the chart is cleared and refilled on each call, with the
		// date from the model's x column and the value from its y column, which must be a Double.
		int xCol = model.getXColumn();
		int yCol = model.getYColumn();
		String label = model.label;
		Object yValue = chart.getTableModel().getValueAt(index, yCol);
		// JLabel renders the line breaks only when the text starts with the HTML prefix.
		if (label.contains("<br>"))
		{
			label = "<HTML>" + label;
		}
		JLabel title = new JLabel(label);
		title.setHorizontalTextPosition(SwingConstants.CENTER);
		title.setFont(Styles.Fonts.input);
		tooltipDate = getDate(index, xCol);
		JLabel dateView = new JLabel(DateUtil.displayFormat.format(tooltipDate));


		double value = (Double)yValue;
		String yDisplay;


		// Scaled lines show the value as a percent since the date in row 0 of the source, for
		// example "12.5% since" followed by that first date.
		if (model.isScaled())
		{
			yDisplay = ObjectUtil.format(value) + "% since " + DateUtil.displayFormat.format(vodel.getSource().getValueAt(0, "date"));
		}
		else
		{
			yDisplay = ObjectUtil.format(value);
		}

		JLabel yView = new JLabel(yDisplay);

		EyePanel tipPanel = chart.tip.panel;
		tipPanel.removeAll();
		tipPanel.setLayout(new MigLayout(MigPanel.layoutLC().minWidth("300").fill()));
		tipPanel.add(title, new CC().dockNorth());
		EyePanel toolTipContent = tipPanel;
		// While a mark is set, the date and value go into a sub-panel beside the return report
		// from the mark.
		if (markPoint.started)
		{
			EyePanel returnFromPanel = new EyePanel(new HorizontalLayout());
			toolTipContent = new EyePanel(MigPanel.createLayout());
			returnFromPanel.add(toolTipContent);
			returnFromPanel.add(markPoint.getReturnPanel());
			tipPanel.add(returnFromPanel, new CC().wrap().newline());
		}

		toolTipContent.add(dateView, new CC().wrap());
		toolTipContent.add(yView, new CC().wrap());

		extraTooltipContent(toolTipContent,  index);
		return tipPanel;
	}
	protected void displayLowerPanel()
	{
		// The chart goes on top of a proportional vertical split with the lower pane beneath it;
		// validation is deferred until the new split is in place.
		final JideSplitPane pane = new JideSplitPane(JSplitPane.VERTICAL_SPLIT);
		pane.setProportionalLayout(true);
		pane.add(chart);
		if (lowerPane != null)
		{
			pane.add(lowerPane);
			if (CONFIGURE_FOR_CAPTURE)
			{
				pane.setProportions(new double[]
						{.75});
			}
			else
			{
				pane.setProportions(new double[]
						{.66});
			}
		}
		chartPanel.center(pane);

		new LazyAction()
		{
			@Override
			public void run()
			{
				chartPanel.validate();
			}
		};
	}

	protected void doRightContext(final MouseEvent e)
	{

	}
	protected void doUpdate()
	{
		// With no rows, the chart is removed only if one is shown rather than a placeholder, and a
		// no-results label takes its place; with rows, an existing placeholder is removed, and
		// otherwise the old chart is.
		if (vodel.getRowCount() == 0)
		{
			if (waiting == null && chart != null)
			{
				removeChart();
			}
			waiting = new JLabel();
			waiting.setText("No results returned");
			chartPanel.center(waiting);
			updateUI();
			return;
		}
		else if (waiting != null)
		{
			chartPanel.remove(waiting);
			waiting = null;
		}
		else
		{
			removeChart();
		}
		createChart();

		// After the rebuild the view is marked current, log mode is reapplied and the root editor
		// is asked to show the results.
		setOutOfDate(false);
		// createYAxis builds an axis with no transform, so a checked log box has to be applied
		// again.
		if (useLogButton.isSelected())
		{
			setLog(true);
		}
		DataEditorView view = (DataEditorView)S.root;
		view.maybeShowResults(getDock());
		refreshChart();
		if (Env.getPage() instanceof PickFilterPage)
		{
			S.frame.invalidate();
		}

	}

	/**
	 * sub classes can override
	 */
	protected void extraTooltipContent(EyePanel panel, int index)
	{

	}
	protected boolean isWaiting()
	{
		return vodel.getSource() == null || vodel.getRowCount() == 0;
	}

	protected void triggerUpdate()
	{
		// Marks the page stale and asks the root to reload it; the date handler calls this when
		// the chart cannot just change its visible range.
		Env.getPage().setOutOfDate(true);
		S.root.updatePage(true);
	}

	/**
	 * draw the line
	 */
	private void addLine(TimeChartModel model)
	{
		// Lines with no yAxis go on the primary axis; the others go on the axis addLines created
		// for them.
		if (model.yAxis == null )
		{
			chart.addModel(model, model.style);
		}
		else
		{
			chart.addModel(model, model.yAxis, model.style);
		}
	}

	private void addLines()
	{
		TimeTableModel tableModel = vodel.getSource();
		boolean first = true;
		ArrayList<TimeChartModel> affirms = new ArrayList<>();
		styles = ListUtil.createEmptyList(tableModel.getColumnCount());
		for (final int col : vodel.getColumns())
		{
			String name = tableModel.getColumnName(col);

			final String label = tableModel.getColumnLabel(col);
			final TimeChartModel chartModel = new TimeChartModel(name, label, tableModel);


			chartModel.setYColumn(col);
			chartModel.setXColumn(0); // all our charts use column 0 as the X axis

			final Color lineColor = ColorService.get().getColorFor(tableModel.getTable(), name, chart);


			ChartStyle style = new ChartStyle(lineColor, false, true)
			{
				public String toString()
				{
					return label + " style";
				}
			};

			chartModel.style = style;

			if (first)
			{
				style.setLineWidth(Sizes.scale(4));
				first = false;
			}
			else
			{
				style.setLineWidth(Sizes.scale(2));
			}

			// A column with no range is reported and skipped, so it gets no style and no line.
			Pair<Double, Double> range = vodel.getSource().getRange(col);
			if (range == null)
			{
				report(Env.getPage().getLabel() + " has no values for column " + label);
				continue;
			}

			// affirm_ and assert_ columns are collected here and hidden only after all lines are
			// added, since hideLine needs the hidden list created further down.
			if (name.startsWith("affirm_") || name.startsWith("assert_"))
			{
				affirms.add(chartModel);
			}

			boolean useAltY = !tableModel.isPrimary(col);

			// Non-primary columns get a dashed 2-pixel stroke and their own y axis, in the line's
			// color, spanning that column's range.
			if (useAltY)
			{
				int width = Sizes.scale(2);
				style.setLineStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, new float[]
						{2}, 0));
				Axis plotAxis = chart.addYAxis(range, lineColor, tableModel.getColumnName(col), chartModel);

				chartModel.yAxis = plotAxis;
				chartModel.yAxis = plotAxis;
			}


			styles.set(col, style);
			addLine(chartModel);
		}
		// createHighlights runs after every line is added because it turns on points for each
		// model in the chart.
		createHighlights();
		hidden = new ArrayList<>();

		// hide 'assert' by default
		for (TimeChartModel affirm : affirms)
		{
			hideLine(affirm);
		}

	}

	/**
	 * configure the chart
	 */
	private void configureChart()
	{
		// The chart spans the source's first to last date on the shared y axis; zoom cannot go
		// below 6.048E08 ms, which is 7 × 86,400,000.
		chart.configureChart(yAxis, vodel.getSource(), vodel.getSource().getFirstDate(), vodel.getSource().getLastDate());

		chart.setPanelBackground(ColorService.controlBody);
		chartPanel.center(chart);
		chart.zoomer.setMinXRangeSize(6.048E08); // one week in milliseconds
		chart.addAdjustTimer();
	}

	/**
	 * Just do this once
	 */
	private void createChartPanel()
	{
		chartPanel = new EyeBorderPanel();
		chartPanel.setUI(ColorService.sexyControlUI.copy());
		// Added with BorderLayout's default constraint, so the chart panel fills the center under
		// the header.
		add(chartPanel);


	}

	private void createDates()
	{
		// The date widget is wrapped in shared, which the header toolbar also shows.
		dateRange = (DateRangeView) ensureWidget(((TimeChartVodel)vodel).range);
		shared = new EyePanel(dateRange);
		// listen for date changes


		((TimeChartVodel)vodel).range.addValueChangeHandler(e -> {
			// The handler acts only on user input; updateDataRange is told whether fetching is
			// allowed, and its negated result means the data already covers the range.
			if (e.userInput)
			{
				TimeTableModel model = ((TimeChartVodel)vodel).getSource();
				boolean alreadyHasRange = !((TimeChartVodel) vodel).range.updateDataRange(((TimeChartVodel) vodel).allowDataFetch);
						// With data loaded, a covered range only sets the chart's visible range
						// and an uncovered one triggers a page update; without data, only an
						// uncovered range triggers one.
						if (model != null && model.adjustedSource != null && model.getDataRowCount() > 0)
						{
							if (alreadyHasRange)
							{

								//set the charts range to match 
								Pair<Date, Date> pair = (Pair<Date, Date>) ((TimeChartVodel) vodel).range.getValue();

								chart.setRange(pair.getFirst(), pair.getSecond(), true);
							}
							else
							{
								triggerUpdate();
							}
						}
						else
						{
							if (!alreadyHasRange)
							{
								triggerUpdate();
							}
						}
			}
		});
	}

	private void createHighlights()
	{
		// A new MarkPoint is made on each rebuild, so a mark from the old chart is dropped.
		markPoint = new MarkPoint();
		chart.setPointRenderer(new HighlightRenderer());

		for (ChartModel model : chart.getModels())
		{
			ChartStyle s = chart.getStyle(model);
			s.setPointsVisible(true);
		}
	}

	private void createYAxis()
	{
		NumericAxis yA = new NumericAxis();
		// Ticks are formatted as percent with at most one decimal, so 12.34 shows as 12.3%, and
		// the axis spans the view model's min to max Y.
		yA.setNumberFormat("#.#'%'");
		yA.setRange(new NumericRange(vodel.getMinY(), vodel.getMaxY()), false);
		yAxis = yA;

	}
	private boolean isSecondary(TimeChartModel t)
	{
		return t.yAxis != null;
	}

	private void onSwitch()
	{
		// Called when the dock is activated: it reclaims the shared header and legend, then
		// rebuilds only when needsUpdate is set and the source table object changed since the last
		// build.
		stealShared();
		if (needsUpdate && oldTable != vodel.getSource().getTable())
		{
			doUpdate();
		}
	}

	private void resetChartFields()
	{
		// The view model's range is updated before the new chart is created; every new chart gets
		// a gray horizontal marker at 0.
		vodel.updateRange();

		lowerPane = null;
		chart = new TimeChartForVodel(this);
		styles = null;
		// our 0 line
		chart.addDrawable(new LineMarker(chart, Orientation.horizontal, 0, Color.decode("#bbbbbb")));
	}

	/**
	 * add any shared ui
	 */
	private void stealShared()
	{
		// Does nothing until the header, the chart panel and the legend wrapper exist; rebuilding
		// the header puts shared back into this view's toolbar.
		if (header != null && chartPanel != null && legend != null && legend.wrapper != null)
		{
			createHeader();
			chartPanel.north(legend.wrapper);
			refresh();
		}
	}

	/**
	 * Only highlighted points are drawn, as 16-pixel icons, and null is returned as the shape; a
	 * mark at x=100, y=50 spans 92 to 108 across and 42 to 58 down, while a note is centered
	 * across with its top 8 pixels above the point.
	 */
	public final class HighlightRenderer implements PointRenderer
	{
		private final Image markerImage;
		private final int infoScale = 16;
		private final Image infoImage;

		public HighlightRenderer()
		{
			infoImage = ImageUtil.getScaledIcon("note-pin", infoScale, infoScale).getImage();
			markerImage = ImageUtil.getScaledIcon("target", infoScale, infoScale).getImage();
		}

		@Override
		public Shape renderPoint(Graphics g, Chart chart, ChartModel m, Chartable point, boolean isSelected, boolean hasRollover, boolean hasFocus, int x,
				int y)
		{
			ChartPoint chartPoint = (ChartPoint) point;
			Graphics2D graphics = (Graphics2D) g;
			if (chartPoint != null && chartPoint.getHighlight() != null)
			{
				Highlight highlight = chartPoint.getHighlight();
				if (noteHighlight.equals(highlight))
				{
					graphics.drawImage(infoImage, x - infoScale / 2, y - 8, infoScale, infoScale, null);
				}
				else if (markHighlight.equals(highlight))
				{
					graphics.drawImage(markerImage, x - infoScale / 2, y - infoScale / 2, infoScale, infoScale, null);
				}
			}
			return null;
		}
	}

	/**
	 * Toggles a mark on one row; setModel must run before the first press because start highlights
	 * startModel at absoluteIndex, which is turned back into a relative row through the delegate
	 * each time it is read.
	 */
	class MarkPoint extends EyeButton
	{
		private TimeChartModel startModel;
		private int absoluteIndex;
		private boolean started;

		public MarkPoint()
		{
			super("Set Mark");
			setForeground(ColorService.action);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The first press sets the mark; the next press releases it and redraws the chart.
			if (!started)
			{
				start();
			}
			else
			{
				release();
				chart.update();
			}
		}

		/**
		 * return from the mark to the current point
		 * curIndex may be bigger or smaller than that of the mark
		 */
		public EyePanel getReturnPanel()
		{
			// The two rows are ordered by date so the report always runs from earlier to later; a
			// mark at row 40 with the pointer at row 10 becomes start 10 and end 40.
			TimeTableModel model = vodel.getSource();
			int startIndex = getStartIndex();
			Date startDate = new Date((Long) model.getValueAt(startIndex, 0));
			Date endDate = new Date((Long) model.getValueAt(curIndex, 0));
			int start = startIndex;
			int end = curIndex;
			if (endDate.before(startDate))
			{
				Date swap = endDate;
				endDate = startDate;
				startDate = swap;
				start = curIndex;
				end = startIndex;
			}

			JLabel label = new JLabel(reportReturn(start, end, startDate, endDate));
			EyePanel panel = new EyePanel(label);
			panel.setBorder(new EyeTitledBorder(DateUtil.format(startDate, endDate)));
			return new EyePanel(panel);

		}
		public int getStartIndex()
		{
			return startModel.getDelegate().getRelativeIndex(absoluteIndex);
		}

		public void release()
		{

			// Does nothing unless a mark is set; otherwise it removes the highlight, resets the
			// cursor, the button text and the tooltip, and forgets the model.
			if (started)
			{
				chart.setCursor(null);
				startModel.removeHighlight(absoluteIndex);
				absoluteIndex = -1;
				setText("Set Mark");
				started = false;
				chart.tip.hide();
				startModel = null;
			}
		}

		public void setModel(TimeChartModel model, int index)
		{
			// Once a mark is set, later calls only relabel the button and the mark stays on the
			// first model.
			if (started)
			{
				// only the first model has a mark
				setText("Clear Mark");
			}
			else
			{

				startModel = model;
				absoluteIndex = model.getDelegate().getAbsoluteIndex(index);
			}
		}

		private String reportReturn(int start, int end, Date startDate, Date endDate)
		{
			TimeTableModel model = vodel.getSource();
			// One row is added for each scaled line with numeric start and end values, with the
			// row shading alternating between them.
			StringBuilder accum = new StringBuilder("<HTML> <body width=" + Sizes.scale(200) + ">");
			HtmlUtil.emitTableHeader(accum, "Change", "Annualized");
			boolean toggle = true;
			for (ChartModel column : chart.getModels())
			{
				if (column instanceof TimeChartModel)
				{
					TimeChartModel adaptor = (TimeChartModel) column;
					if (((TimeChartModel) column).isScaled())
					{
						int col = adaptor.getYColumn();
						Object startValue = model.getValueAt(start, col);
						Object endValue = model.getValueAt(end, col);
						if (startValue instanceof Number && endValue instanceof Number)
						{

							// Values in scaled columns are percents since the start, so 100 is
							// added to each to give a level, turning 10 and 21 into 110 and 121
							// before the change is taken.
							if (model.isScaled(col))
							{
								startValue = ((Number) startValue).doubleValue() + 100;
								endValue = ((Number) endValue).doubleValue() + 100;
							}
							else
							{
								startValue = ((Number) startValue).doubleValue();
								endValue = ((Number) endValue).doubleValue();
							}
							double change = NumberUtil.getChange(startValue, endValue);
							// The change is passed through toGeoFromPercent, annualized by
							// FinanceUtil.adjustToAnnual over the two dates, and converted back
							// with toPercentFromGeo.
							double annual = FinanceUtil.adjustToAnnual(startDate, endDate, NumberUtil.toGeoFromPercent(change));
							annual = NumberUtil.toPercentFromGeo(annual);
							String color = toggle ? "#dedede" : "#f4f4f4";
							toggle = !toggle;
							HtmlUtil.emitRow(adaptor.label, "%", color, accum, change, annual);
						}
					}
				}

			}

			return accum.toString();
		}

		private void start()
		{
			// Closes any tooltip, switches to a crosshair cursor, highlights the stored row and
			// relabels the button with that row's date.
			if (chart.tip.isShowing())
			{
				chart.tip.hide();
			}
			chart.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			TimeTableModel model = vodel.getSource();


			startModel.addHighlight(absoluteIndex, markHighlight);
			chart.update();
			Date startDate = new Date((Long)model.getValueAt(getStartIndex(), 0));
			setText("Report from " + DateUtil.serverFormat.format(startDate));
			setToolTipText("<HTML>Report returns from mark. <br><i>drag or zoom to clear mark");
			started = true;

		}
	}


}
