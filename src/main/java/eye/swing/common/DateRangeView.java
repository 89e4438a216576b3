/*
 * Edits a shared date range through two text fields. The constructor fills them from the range's
 * current value and again after each value change. Apply parses both fields, checks their order
 * and writes the pair back to the range. Bad entries are reported to the user instead of escaping
 * as exceptions.
 */
package eye.swing.common;

import com.jidesoft.chart.util.Pair;

import eye.service.ServiceEnv;
import eye.util.DataEntryException;
import eye.util.DateUtil;
import eye.vodel.common.graph.TimeChartVodel;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** From and to fields of a date range; Apply sets the range as the user's input. */
public class DateRangeView extends JPanel {
    public final JTextField from = new JTextField(9);
    public final JTextField to = new JTextField(9);
    private final TimeChartVodel.DateRange range;

    public DateRangeView(TimeChartVodel.DateRange range) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        this.range = range;
        setOpaque(false);
        add(new JLabel("From"));
        add(from);
        add(new JLabel("to"));
        add(to);
        JButton apply = new JButton("Apply");
        apply.addActionListener(e -> apply());
        add(apply);
        // The fields are filled before the handler is added, so a range that already has a value
        // shows it at once. A null value leaves the fields as they are.
        show(range.getValue());
        range.addValueChangeHandler(e -> show(range.getValue()));
    }

    private void show(Pair<Date, Date> value) {
        if (value != null) {
            // Locks the shared displayFormat while both dates are formatted, because other code
            // formats with the same object.
            synchronized (DateUtil.displayFormat) {
                from.setText(DateUtil.displayFormat.format(value.getFirst()));
                to.setText(DateUtil.displayFormat.format(value.getSecond()));
            }
        }
    }

    public void apply() {
        try {
            Date a = DateUtil.parseUserDate(from.getText());
            Date b = DateUtil.parseUserDate(to.getText());
            // A field that parses to null is rejected with the same message as an end on or before
            // the start, such as 5/1 to 5/1.
            if (a == null || b == null || !a.before(b)) {
                throw new DataEntryException("The start date must come before the end date");
            }
            range.setValue(new Pair<>(a, b), true);
        } catch (DataEntryException e) {
            ServiceEnv.report(e.getMessage());
        }
    }
}
