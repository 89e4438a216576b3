package eye.swing.common.graph;

import com.jidesoft.chart.LegendItem;

import eye.swing.Styles;

import java.awt.Color;

import javax.swing.JLabel;

/** The legend entry naming the indicators shown with a time chart. */
public class IndicatorLegend extends LegendItem {
    private final TimeChartView view;

    public IndicatorLegend(TimeChartView view) {
        super("Indicators");
        this.view = view;
    }

    public void customizeLabel(JLabel label) {
        label.setFont(Styles.Fonts.small);
        label.setForeground(Color.darkGray);
    }

    /** Lists the indicators of the chart. */
    public void init() {
        StringBuilder b = new StringBuilder("Indicators:");
        for (Object indicator : view.getVodel().indicators) {
            b.append(' ').append(indicator);
        }
        setLabel(b.toString());
    }
}
