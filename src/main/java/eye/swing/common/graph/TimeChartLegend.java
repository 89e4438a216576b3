/*
 * Builds the legend strip above a time chart: one colored, clickable label per line model, an
 * optional indicator legend, and a gradient wrapper panel that holds the legend. Both constructors
 * call init first, which sets the view and chart fields and builds the wrapper, and then call
 * addChart, whose labels come from the createLegendLabel overrides. Pressing a label opens a
 * balloon tip through showLegend with the column description and buttons to hide lines, drop or
 * restore outliers, and pick or reset the line color. The legendLabels list is filled by label
 * creation and read by setFont, updateLegend and the index-based showLegend.
 */
package eye.swing.common.graph;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Legend;
import com.jidesoft.chart.LegendItem;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.combobox.ColorChooserPanel;
import com.jidesoft.swing.StyledLabel;

import eye.client.yaml.TimeTableModel;
import eye.page.stock.StockPickPage;
import eye.swing.ColorService;
import eye.swing.EyeButton;
import eye.swing.GradientPanelUI;
import eye.swing.S;
import eye.swing.Sizes;
import eye.swing.Styles;
import eye.swing.widget.EyePanel;
import eye.swing.widget.LinkButton;
import eye.swing.widget.MigPanel;
import eye.util.StringUtil;
import eye.util.swing.EyeBalloonTip;
import eye.vodel.page.Env;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

import net.miginfocom.layout.CC;

import org.jdesktop.swingx.JXEditorPane;

public class TimeChartLegend extends Legend {
	TimeChartView view;
	XYChart chart;
	private final List<JLabel> legendLabels = new ArrayList<JLabel>();
	public IndicatorLegend indicatorLegend;
	public JLabel chartLabel;
	public EyePanel wrapper;

	public TimeChartLegend(TimeChartView view) {
		super(true, 0);
		init(view);
		addChart(view.chart);
		// Only this constructor docks the wrapper at the north of the chart panel; the other
		// leaves placement to its caller.
		view.chartPanel.add(wrapper, "North");
	}

	public TimeChartLegend(TimeChartView view, boolean onlyScaled) {
		init(view);
		// Exclusions are registered before addChart, so they are already in place when the legend
		// is built from the chart.
		if (onlyScaled) {
			// hide all the lines that are not scaled.
			TimeTableModel tableModel = view.vodel.getSource();
			for (int column : view.vodel.getColumns()) {
				String name = view.vodel.getSource().getColumnName(column);
				ChartModel model = view.chart.getModel(name);
				if (!tableModel.isScaled(column)) {
					super.addExcludedModels(model);
				}
			}
		}
		addChart(view.chart);
	}

	/**
	 * Swaps the gradient UI for a plain panel UI with a transparent background, and hides the
	 * labels of hidden lines.
	 */
	public void configureForScreenshot() {
		wrapper.setUI(new EyePanel().getUI());
		wrapper.setBackground(ColorService.transparent);
		for (TimeChartModel model : view.hidden) {
			if (model.legendLabel != null) {
				model.legendLabel.setVisible(false);
			}
		}
		updateLegend();
	}

	@Override
	public void setFont(Font font) {
		// Field initializers run after the superclass constructor, so legendLabels is still null
		// during it; the check keeps an early setFont call from failing.
		if (legendLabels != null) {
			for (JLabel l : legendLabels) {
				l.setFont(font);
			}
		}
	}

	public void showLegend(EyeBalloonTip tip, final ChartModel line,
			JLabel label, String prefix) {
		EyePanel panel = tip.panel;
		ChartStyle style = chart.getStyle(line);
		if (style == null) {
			style = new ChartStyle();
		}
		Color base = style.getLineColor();
		tip.panel.removeAll();
		String column = chart.getColumnDescription(line.getName());
		String tooltip = null;
		// Plain descriptions are cut at 180 characters, HTML ones at 300 past the "<body" tag:
		// with "<body" at index 40 the cut falls at 340, and with no tag at 299. The full text
		// then becomes the tooltip.
		int checkLength = 180;
		if (column.startsWith("<HTML>")) {
			checkLength = column.indexOf("<body") + 300;
		}
		if (column.length() > checkLength) {
			tooltip = column;
			column = column.substring(0, checkLength) + "...";
		}
		String desc = prefix + column;
		desc = Sizes.addSizesToHtml(desc);
		JEditorPane content = new JXEditorPane("text/html", desc);
		if (tooltip != null) {
			content.setToolTipText(tooltip);
		}
		panel.add(content);
		// On the stock pick page, lines named "Best..." apply choice 0 and lines named "Worst..."
		// apply choice 1.
		if (Env.getPage() instanceof StockPickPage) {
			if (line.getName().startsWith("Best")) {
				stockPickApplyButton(line, panel, 0);
			} else if (line.getName().startsWith("Worst")) {
				stockPickApplyButton(line, panel, 1);
			}
		}
		// Editing buttons are added only for TimeChartModel lines while the view's dock is
		// showing.
		if (line instanceof TimeChartModel && view.getDock().isShowing()) {
			EyeButton hide = view.createHideLineButton(line);
			final TimeChartModel lineModel = (TimeChartModel) line;

			MigPanel outlier = new MigPanel();

			outlier.add(hide);

			CC defaultCC = new CC().gapAfter("10px");
			outlier.add(new EyeButton("Hide All Lines"){
				@Override
				public void actionPerformed(ActionEvent e){
					for (ChartModel model: view.chart.getModels()){
						if (model instanceof TimeChartModel){
							view.hideLine((TimeChartModel) model);
						}
					}
				}
			}, defaultCC);
			// Outlier and color buttons are offered only for lines that are not hidden.
			if (!view.hidden.contains(lineModel)) {
				outlier.add(new EyeButton("Remove Outliers",
						"<HTML>If you have more then 100 unique returns, removes 1% of them. "
								+"<br>Otherwise, removes 1 of them at a time.") {
							@Override
							public void actionPerformed(ActionEvent e) {
								view.setIgnoreOutliers(lineModel, true);
							}
						}, defaultCC);
				outlier.add(new EyeButton("Include all points",
						"<HTML>Restores all returns removed by <b>Remove Outliers</b>") {
					@Override
					public void actionPerformed(ActionEvent e) {
						view.setIgnoreOutliers(lineModel, false);
					}
				}, defaultCC);
				
				outlier.add(new EyeButton("Pick color") {
					@Override
					public void actionPerformed(ActionEvent e) {
						Color color = ColorChooserPanel
								.showColorChooserDialog(S.frame, "Chose line color for "+line.getName(),
										Color.white);
						// The dialog starts at the Color.white instance; any other returned
						// instance is written to the line style and ColorService, otherwise the
						// stored color is cleared. doUpdate then redraws.
						if (color != Color.white) {
							ChartStyle mystyle = chart.getStyle(line);
							if (mystyle != null) {
								mystyle.setLineColor(color);
							}
							ColorService.get().setColor(line.getName(), color);
						} else {
							ColorService.get().setColor(line.getName(), null);	
						}
						view.doUpdate();
					}
				}, new CC().gapAfter("10px").newline());
				
				outlier.add(new EyeButton("Reset color") {
					@Override
					public void actionPerformed(ActionEvent e) {
						ColorService.get().setColor(line.getName(), null);
						view.doUpdate();
					}
				}, defaultCC);
			}
			panel.add(outlier, new CC().dockSouth());
		}

		tip.setColor(base);
		// The first model's tip is shown 60 pixels across from the label, the others 20.
		if (chart.getModel(0) == line) {
			tip.show(label, 60, 0);
		} else {
			tip.show(label, 20, 0);
		}
	}

	/**
	 * Uses one index for both the chart's models and legendLabels, so it relies on labels having
	 * been created in model order.
	 */
	public void showLegend(int index, String text) {
		ChartModel model = view.chart.getModel(index);
		showLegend(view.chart.tip, model, legendLabels.get(index), text);
	}

	/**
	 *  Put tip over indicating we can pick this point.
	 */
	@Override
	protected JLabel createLegendLabel(final ChartModel baseModel) {
		// Every model shown in this legend must be a TimeChartModel, or the cast throws.
		final TimeChartModel model = (TimeChartModel) baseModel;
		final StyledLabel label = new StyledLabel();
		label.setForeground(view.getStyle(model.getName()).getLineColor());
		label.setTruncated(false);
		// Labels of 100 or more characters are shortened and carry the full text as a tooltip.
		final String labelText = StringUtil.cutOff(model.label, 100);

		if (model.label.length() >= 100) {
			label.setToolTipText(model.label);
		}
		legendLabels.add(label);
		// Kept on the model so configureForScreenshot can hide the label of a hidden line.
		model.legendLabel = label;
		label.setFont(Styles.Fonts.lineLabel);
		label.setText("<HTML>" + labelText);
		// Hovering underlines the text, leaving or releasing restores it, and pressing opens the
		// balloon tip.
		label.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				label.setText("<HTML>" + labelText);
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				showLegend(view.chart.tip, model, label, "");
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				label.setText("<HTML>" + labelText + "</HTML>");
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				label.setText("<HTML><u>" + labelText + "</u></HTML>");
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
		return label;
	}

	@Override
	protected JLabel createLegendLabel(final String labelString) {
		// Relies on indicatorLegend, which createLegend sets only when the vodel has indicators.
		JLabel label = (JLabel) super.createLegendLabel(labelString);
		indicatorLegend.customizeLabel(label);
		return label;
	}

	@Override
	protected LegendItem createModelLegendItem(ChartModel model, Chart chart) {
		LegendItem item = super.createModelLegendItem(model, chart);
		return item;
	}

	@Override
	protected void updateLegend() {
		// The superclass rebuilds only while no model labels exist, so labels made here keep their
		// listeners and state.
		if (legendLabels == null || legendLabels.size() == 0) {
			super.updateLegend();
		}
	}

	/**
	 * Clears old labels before a rebuild, so legendLabels only ever holds labels for the current
	 * chart.
	 */
	private void createLegend() {
		legendLabels.clear();
		if (view.getVodel().indicators.size() > 0) {
			indicatorLegend = new IndicatorLegend(view);
			addLegendItem(indicatorLegend);
		}
		wrapper = new MigPanel();
		wrapper.add(this, new CC().width("100%:100%:100%"));
		wrapper.setUI(new GradientPanelUI(ColorService.mapToolbarUI
				.getBottomColor(), ColorService.controlBody.brighter()));
		chartLabel = new JLabel();
		chartLabel.setHorizontalAlignment(JLabel.CENTER);
		chartLabel.setFont(Styles.Fonts.lineLabel);
		ColorService.makeTransparent(this);
	}

	/**
	 * view and chart must be set before createLegend, which reads the view's vodel.
	 */
	private void init(TimeChartView view) {
		this.view = view;
		this.chart = view.chart;
		createLegend();
		setColumns(0);
		setBorder(null);
	}

	private void stockPickApplyButton(ChartModel model, EyePanel panel,
			final int index) {
		// Applies the chosen row to the model and closes the chart's tip.
		LinkButton button = new LinkButton("Apply choices to Model", () -> {
			view.vodel.applyChoices(index);
			chart.tip.hide();
		});
		panel.add(button);
	}

}
