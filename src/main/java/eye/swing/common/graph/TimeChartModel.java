/*
 * One chart line backed by a column of a time table, carrying its display label, style, y axis,
 * range and the legend label that TimeChartLegend attaches to it.
 */
package eye.swing.common.graph;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.Range;
import com.jidesoft.swing.StyledLabel;

import eye.client.yaml.TimeTableModel;
import eye.service.ConnectionService;
import eye.transfer.EyeTableModel;
import eye.util.ExceptionUtil;
import eye.util.logging.Log;

public class TimeChartModel extends EyeTableToChartAdapter {

	public ChartStyle style;
	public String label;
	public Axis yAxis;
	public Range yRange;
	public StyledLabel legendLabel;

	public TimeChartModel(String name, String label, TimeTableModel delegate) {
		super(name, delegate);
		this.label = label;
	}

	/**
	 * Looks up the column by this model's name; in production a failure is logged and reported as
	 * not scaled, otherwise it is rethrown wrapped.
	 */
	public boolean isScaled() {
		try {
			EyeTableModel delegate = getDelegate();
			return delegate.isScaled(delegate.findColumn(getName()));
		} catch (Throwable t) {
			if (ConnectionService.get().isProd()) {
				Log.severe(t);
				return false;
			} else {
				throw ExceptionUtil.wrap(t);
			}
		}
	}

	/**
	 * Drops the table delegate, detaching the line from its data.
	 */
	public void kill(){
		setDelegate(null);
	}
	
	@Override
	public String toString() {
		return label;
	}
}
