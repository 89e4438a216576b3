// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.Legend (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel listing the models of its charts, each as a label in the model's line colour, plus the
 * items added to it. Excluded models are left out. With 0 columns the items flow in a row.
 */
public class Legend extends JPanel {
    private final List<Chart> charts = new ArrayList<>();
    private final List<ChartModel> excluded = new ArrayList<>();
    private final List<LegendItem> items = new ArrayList<>();
    private int columns;

    public Legend() {
        this(false, 1);
    }

    /** opaque: whether the legend paints its background. */
    public Legend(boolean opaque, int columns) {
        setOpaque(opaque);
        this.columns = columns;
    }

    public void addChart(Chart chart) {
        charts.add(chart);
        updateLegend();
    }

    public void addExcludedModels(ChartModel... models) {
        excluded.addAll(Arrays.asList(models));
        updateLegend();
    }

    public void addLegendItem(LegendItem item) {
        items.add(item);
        updateLegend();
    }

    public void setColumns(int columns) {
        this.columns = columns;
        updateLegend();
    }

    public int getColumns() {
        return columns;
    }

    /** The labels shown now, one an item. */
    public List<LegendItem> getLegendItems() {
        List<LegendItem> all = new ArrayList<>(items);
        for (Chart chart : charts) {
            for (ChartModel m : chart.getModels()) {
                if (!excluded.contains(m)) {
                    all.add(createModelLegendItem(m, chart));
                }
            }
        }
        return all;
    }

    protected JComponent createLegendLabel(ChartModel model) {
        JLabel label = new JLabel(model.getName());
        for (Chart chart : charts) {
            ChartStyle style = chart.getStyle(model);
            if (style != null) {
                label.setForeground(style.getLineColor());
            }
        }
        return label;
    }

    protected JComponent createLegendLabel(String text) {
        JLabel label = new JLabel(text);
        label.setForeground(Color.darkGray);
        return label;
    }

    protected LegendItem createModelLegendItem(ChartModel model, Chart chart) {
        return new LegendItem(model, chart);
    }

    /** Rebuilds the labels from the items and the models. */
    protected void updateLegend() {
        removeAll();
        setLayout(columns <= 0 ? new FlowLayout(FlowLayout.LEFT, 8, 2) : new GridLayout(0, columns));
        for (LegendItem item : getLegendItems()) {
            add(item.getModel() != null ? createLegendLabel(item.getModel())
                    : createLegendLabel(item.getLabel()));
        }
        revalidate();
        repaint();
    }
}
