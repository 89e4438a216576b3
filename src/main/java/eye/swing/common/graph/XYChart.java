package eye.swing.common.graph;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.event.PointSelection;
import com.jidesoft.chart.model.AnnotatedChartModel;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.util.Pair;
import com.jidesoft.range.Range;

import eye.client.yaml.TimeTableModel;
import eye.swing.ColorService;
import eye.swing.Sizes;
import eye.swing.Styles;
import eye.transfer.EyeTableModel;
import eye.util.NumberUtil;
import eye.util.StringUtil;
import eye.util.logging.Log;
import eye.vodel.page.Env;
import eye.vodel.term.TermVodel;
import eye.vodel.term.ValueTermVodel;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang3.StringUtils;
import org.jdesktop.swingx.color.ColorUtil;

/**
 * Contains selection logic, reusable base code for generic charts.
 */
public abstract class XYChart extends EyeChart {
	/**
	 * configureChart gives this highlight an empty style, so points highlighted with it are not
	 * drawn.
	 */
	public static Highlight NAN = new Highlight("NAN");

	/** The table */
	protected EyeTableModel source;
	/** Currently selected PointSelection and model */
	public PointSelection selection;
	/** Current nearest model */
	public ChartModel nearest;

	/**
	 * The axis each model was added with. getPoint needs it to convert a point to pixels, so it
	 * asserts the entry exists.
	 */
	private final HashMap<ChartModel, Axis> axisMap = new HashMap<ChartModel, Axis>();

	public final List<MyAxis> auxAxises = new ArrayList();
	
	/** 
	 * for moving the tooltip with the left and right arrow keys. 
	 */
	public void addKeys() {
		addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Shift and Alt arrow keys are left to other handlers.
				if (e.isShiftDown() || e.isAltDown()) {
					return;
				}
				switch (e.getKeyCode()) {
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_NUMPAD4:
					moveToolTip(-1);
					return;
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_NUMPAD6:
					moveToolTip(1);
					return;
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_NUMPAD2:
					// Pixel y grows downwards, so the down key passes a positive step.
					moveUp(5);
					return;
				case KeyEvent.VK_UP:
				case KeyEvent.VK_NUMPAD8:
					moveUp(-5);
					return;
				}
			}

		});
	}

	@Override
	public Chart addModel(ChartModel newModel, Axis axis, ChartStyle style) {
		Chart chart = super.addModel(newModel, axis, style);
		axis.setTickFont(Styles.Fonts.systemFont);
		this.axisMap.put(newModel, axis);
		return chart;
	}

	@Override
	public Chart addModel(ChartModel newModel, ChartStyle style) {
		return addModel(newModel, getYAxis(), style);
	}

	/**
	 * Either return an auxAxis to be styled later - OR make one if needed. They
	 * all have the left side, so we need to switch it around
	 */
	public Axis addYAxis(Pair<Double, Double> range, Color lineColor,
			String colName, TimeChartModel timeModel) {
		
		// give it a pad of 10% each way.
		double spread = range.getSecond() - range.getFirst();
		// The range is modified in place. For 10..30, spread 20 and pad 2 give 8..32. For 1..30,
		// the pad 2.9 would cross zero, so the low end stays 1. A positive range never gets a
		// negative start.
		double pad = spread * 0.1;
		range.setSecond(range.getSecond()+pad);
		if (range.getFirst()-pad>0 || range.getFirst()<0){
			range.setFirst(range.getFirst()-pad);
		}
		// Reuses the first aux axis whose range is compatible or whose column name shares a
		// prefix.
		for (MyAxis axis : auxAxises) {
			if (axis.accepts(range) || axis.accepts(colName)) {
				axis.add(range, lineColor, colName);
				return axis;
			}
		}
		// couldn't use an existing.
		MyAxis axis = new MyAxis();
		axis.add(range, lineColor, colName);
		axis.setTickFont(Styles.Fonts.small);
		return axis;
	}

	public void configureChart(Axis xAxis, Axis yAxis, EyeTableModel source) {
		this.source = source;
		assert source != null;
		super.configureChart(xAxis, yAxis);
		// Pan and zoom are only installed when the chart is not auto ranging.
		if (!isAutoRanging()) {
			addPan();
			addZoom();
		}
		setHighlightStyle(NAN, new ChartStyle().withNothing());
	}

	public int findColumn(String name) {
		return getTableModel().findColumn(name);
	}

	public String getColumnDescription(String name) {
		// Plotted ValueTermVodel terms use their own tooltip. A failed lookup is logged and falls
		// through to the table's column description.
		if (TermVodel.isPlotted(name)) {
			try {
				TermVodel find = (TermVodel) Env.get(name);
				if (find instanceof ValueTermVodel) {
					return find.getToolTip();
				}
			} catch (Throwable e) {
				Log.warning(e);
				assert false : name + "should have existed";
			}
		}
		return TermVodel.getLabel(source.getTable().getColumnDescription(name));
	}

	/** Utility to get the TimeChartModel */
	@Override
	public TimeChartModel getModel() {
		// Throws if the main model is not a TimeChartModel.
		return (TimeChartModel) super.getModel();
	}

	/** Compute point in pixels for the point */
	public Point getPoint(int index) {
		// Returns null when the index is past the model's points or the point is missing. Callers
		// show nothing in that case.
		if (nearest.getPointCount() <= index) {
			return null;
		}
		Chartable chartable = nearest.getPoint(index);
		if (chartable == null) {
			return null;
		}
		Point2D.Double balloonTipPoint = new Point2D.Double(chartable.getX()
				.position(), chartable.getY().position());
		
		Axis y = axisMap.get(nearest);
		assert y != null;
		Point pixelPoint = calculatePixelPoint(balloonTipPoint, y);
		return pixelPoint;
	}

	public AbstractTableModel getTableModel() {
		return getModel().getDelegate();
	}

	/** Return the value of the x axis for the point (this is usually a date */
	public Object getXValue(Point myPoint) {
		findClosest(myPoint);
		int index = selection.getIndex();
		TimeChartModel model = (TimeChartModel) nearest;
		Object xValue = getTableModel().getValueAt(index,
				((TimeChartModel) model).getXColumn());
		return xValue;
	}

	/** move the current selection i positions. used with the left/right keys. */
	public void moveToolTip(int i) {
		// There is no bounds check. showSelection shows nothing for an index below zero or past
		// the end, but the moved index is kept.
		if (selection == null) {
			return;
		}
		selection.setIndex(selection.getIndex() + i);
		showSelection();
	}

	@Override
	public boolean showPopup(Point myPoint) {
		findClosest(myPoint);
		if (selection != null) {
			showSelection();
		}
		return true;
	}

	/** Use model to select point and model */
	protected void findClosest(Point myPoint) {
		if (myPoint == null) {
			nearest = null;
			selection = null;
			return;
		}
		nearest = nearestModel(myPoint);
		if (nearest != null) {
			Chartable x = getCurrentChartPoint();
			// Candlestick points carry their own index, so no nearest-point search is needed.
			if (x instanceof CandlestickChart.CandlePoint) {
				selection = new PointSelection();
				selection.setSelected(x);
				selection.setIndex(((CandlestickChart.CandlePoint) x)
						.getIndex());
			} else {
				selection = nearestPoint(myPoint, nearest);
			}
		} else {
			selection = null;
		}
	}

	protected void showSelection() {
		int index = selection.getIndex();
		if (index < 0) {
			return;
		}
		Point pixelPoint = getPoint(index);
		// null when the index is past the model's points.
		if (pixelPoint == null) {
			return;
		}
		createPopupContent();

		tip.show(this, pixelPoint.x, pixelPoint.y);
		requestFocus();
	}

	/** move up/down. find next point. */
	private void moveUp(int move) {
		if (selection == null) {
			return;
		}
		AnnotatedChartModel adaptor = (AnnotatedChartModel) nearest;
		int index = selection.getIndex();
		Point pixelPoint = getPoint(index);
		if (pixelPoint == null) {
			return;
		}
		double y = pixelPoint.getY();
		// Steps 5 px at a time, keeping the point index, until another model becomes nearest or
		// the step leaves the chart's height.
		while (y > 0 && y < getHeight()) {
			y = y + move;
			pixelPoint.setLocation(pixelPoint.getX(), y);
			adaptor = (AnnotatedChartModel) nearestModel(pixelPoint);
			if (adaptor != nearest) {
				nearest = adaptor;
				showSelection();
				return;
			}
		}
	}

	/**
	 * These are associated with an auxAxis. 

	 * The min/max values gets set at the end by calling adjustRange. Range is
	 * managed directly.
	 */
	class MyAxis extends Axis {
		private Pair<Double, Double> range;
		private final List<Color> colors = new ArrayList();
		private final List<String> labels = new ArrayList();
		private final List<String> colNames = new ArrayList();

		public MyAxis() {
			// Aux axes are placed on the trailing side, and recalc places them there again after
			// each change.
			setPlacement(AxisPlacement.TRAILING);
			
			XYChart.this.addYAxis(this);
			XYChart.this.auxAxises.add(this);
			DefaultNumericTickCalculator calc = (DefaultNumericTickCalculator) getTickCalculator();
			calc.setNumberFormat(NumberUtil.UNIT_FORMAT);
		}

		// do we have an axis that matches this one.
		public boolean accepts(Pair<Double, Double> newRange) {
			return ChartUtil.compatableAxis(this.range, newRange);
		}

		// do we have an axis that matches this one.
		public boolean accepts(String label) {
			// Names without an underscore, or "plot_" names with a single underscore, never share
			// an axis. Otherwise names share when the text before the last underscore matches, for
			// example "rsi_14" and "rsi_28".
			int count = StringUtil.countOf(label, "_");
			if ((label.startsWith("plot_") && count== 1) || count==0) {
				return false;
			}
			for (String myLabel : this.colNames) {
				String prefix = StringUtils.substringBeforeLast(label, "_");
				String myPrefix = StringUtils.substringBeforeLast(myLabel, "_");
				if (prefix != null && prefix.equals(myPrefix)) {
					return true;
				}
			}
			return false;
		}

		// Used during Construction to set the color and sizes
		public void add(Pair<Double, Double> range, Color lineColor,
				String label) {
			if (this.range==null){
				this.range = range;
			} else {
				double min = Math.min(this.range.getFirst(), range.getFirst());
				double max = Math.max(this.range.getSecond(), range.getSecond());
				// For ranges 50..200 and 100..2000, the merged min of 50 becomes 0, giving
				// 0..2000.
				if (min>0 && min<100 && max>1000){
					min=0;
				}
				double minValue = -Double.MAX_VALUE;
				assert min>minValue: "expected range at min"+label+" not correct: My range is greater" + (this.range.getFirst()>minValue) + " vs new range is greater"+(range.getFirst()> minValue);
				this.range = new Pair(min, max);
			}
			
			colors.add(lineColor);
			labels.add("<font color=" + ColorService.getHTML(lineColor) + ">"
					+ XYChart.this.format(label) + "</font>");
			colNames.add(label);
			recalc();
		}

		/**
		 * Sets the user range from the combined ranges of all columns on this
		 * axis.
		 */
		public void adjustRange(TimeTableModel model) {
			double min = Double.MAX_VALUE;
			double max = -Double.MAX_VALUE;
			for (String col : colNames) {
				Pair<Double, Double> range = model.getRange(col);
				// If any column has no range yet, the axis range is left unchanged.
				if (range == null){
					return;
				}
				min = Math.min(range.getFirst(), min);
				max = Math.max(max, range.getSecond());
			}
			setUserRange(min, max);
		}
		
		@Override
		 public void setRange(Range<?> range, boolean updateOthers, boolean programmatic){
			// Calls with updateOthers false are dropped, so such calls cannot replace the range
			// set by setUserRange or recalc.
			if (updateOthers){
				super.setRange(range, updateOthers, programmatic);
			}
		}

		public void setUserRange(double min, double max) {
			// Example: 50..50.5 is narrower than 1, so it widens to 49..51.5. It then scales to
			// 44.1..56.65, min times 0.9 and max times 1.1.
			if (max-min< 1 && max>10){
				max+=1;
				min-=1;
			}
			
			if (min>0 && min<100 && max>1000){
				min=0;
			} else if (min < 0){
				min=min*1.1;
			} else {
				min=min*0.9;
			}
			
			if (max > 0){
				max = max*1.1;
			}else{
				max=max*0.9;
			}
			setRange(min, max);
		}

		public int size() {
			return colNames.size();
		}

		@Override
		public String toString() {
			return colNames.toString();
		}
		
		/**
		 * Set the range, color and label from the current columns. If we have
		 * only two labels, merge at end. If we have more, put commas in between
		 * them. If we have one color, use that as the axis color. If we have
		 * two, interpolate. If we have more, use dark grey
		 */
		private void recalc() {
			// Called only from add, so labels and colors hold at least one entry.
			setRange(range.getFirst(), range.getSecond());
			Color lineColor;
			if (colors.size() == 1) {
				lineColor = colors.get(0);
			} else if (colors.size() == 2) {
				lineColor = ColorUtil.interpolate(colors.get(0), colors.get(1),
						0.5f);
			} else {
				lineColor = Color.DARK_GRAY;
			}
			int margin = Sizes.scale(10);
			// Joins the labels as "a", "a and b" or "a, b and c". The axis colour is the single
			// line colour, the midpoint of two colours, or dark grey for three or more.
			String labelAccum = "<HTML><div style='margin:" + margin + " px'>" + labels.get(0);
			for (int i = 1; i < labels.size(); i++) {
				if (i == labels.size() - 1) {
					labelAccum += " and ";
				} else {
					labelAccum += ", ";
				}
				labelAccum += labels.get(i);
			}
			setAxisColor(lineColor);
			setTickLabelColor(lineColor);
			AutoPositionedLabel label = new AutoPositionedLabel(labelAccum,
					lineColor);

			label.setFont(Styles.Fonts.systemFont);
			setLabel(label);
			setPlacement(AxisPlacement.TRAILING);
		}
	}
}
