/*
 * Shows an EyeTableModel in a scrolling JTable and writes the same model out as an HTML table or a
 * CSV file. All three paths read the first column through cell, so a Long there is turned into a
 * formatted Date in each of them. Other columns are formatted by ObjectUtil only on export; on
 * screen they go to the default renderer as raw values.
 */
package eye.swing.table;

import eye.transfer.EyeTableModel;
import eye.util.FileUtil;
import eye.util.ObjectUtil;

import java.awt.Component;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** A table view of a model, which it can write as HTML or as a CSV file for spreadsheets. */
public class EyeTableWidget extends JScrollPane {
    public final JTable table;
    private final EyeTableModel model;

    public EyeTableWidget(EyeTableModel model) {
        this.model = model;
        table = new JTable(model);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                                                           boolean focus, int row, int col) {
                // The column is matched by its model index, so the date column keeps its
                // formatting after the user drags columns into a new order; only that column's
                // value is swapped for the text from cell.
                return super.getTableCellRendererComponent(t, t.convertColumnIndexToModel(col) == 0
                        ? cell(row, 0) : value, selected, focus, row, col);
            }
        });
        setViewportView(table);
    }

    private String cell(int row, int col) {
        Object v = model.getValueAt(row, col);
        // A Long in column 0 is taken as milliseconds since the epoch and wrapped in a Date before
        // formatting; values in other columns reach ObjectUtil.format unchanged.
        if (col == 0 && v instanceof Long) {
            v = new Date((Long) v);
        }
        return ObjectUtil.format(v);
    }

    public String toHtml() {
        StringBuilder b = new StringBuilder("<table><tr>");
        for (int c = 0; c < model.getColumnCount(); c++) {
            b.append("<th>").append(model.getColumnName(c)).append("</th>");
        }
        b.append("</tr>");
        for (int r = 0; r < model.getRowCount(); r++) {
            b.append("<tr>");
            for (int c = 0; c < model.getColumnCount(); c++) {
                b.append("<td>").append(cell(r, c)).append("</td>");
            }
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    /** Writes the table to path + ".csv". */
    public void excelExport(String pathWithoutExtension) {
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < model.getColumnCount(); c++) {
            b.append(c == 0 ? "" : ",").append('"').append(model.getColumnName(c)).append('"');
        }
        b.append('\n');
        for (int r = 0; r < model.getRowCount(); r++) {
            for (int c = 0; c < model.getColumnCount(); c++) {
                // Every field is wrapped in double quotes and quotes inside a cell are doubled, so
                // a cell 5"x is written as "5""x"; with no columns, each line is left empty.
                b.append(c == 0 ? "" : ",").append('"').append(cell(r, c).replace("\"", "\"\"")).append('"');
            }
            b.append('\n');
        }
        FileUtil.saveFile(pathWithoutExtension + ".csv", b.toString());
    }
}
